/*
 * User's own leave record built from JSON, with an optional map that turns the raw leave type code
 * into a display name; LeaveRecordHolder renders it.
 */
package com.zalterio.iapp.hr.approval;

import java.util.Map;

import org.json.JSONObject;

import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;

public class LeaveRecord extends  ApplyRecord  implements ClickableRecord {
    private String date;
    private String typeName;
    private String type;
    private String duration;
    private String reason;
    private String startDateTime;
    private String endDateTime;
    private String applyTime;
    private String accessoryUrl; //附件url
    private String accessoryName; //附件名称

    /**
     * Leaves every field null, so getTypeName returns null and getStatusText falls back to 已保存.
     */
    public LeaveRecord(){
    }

    /**
     * typeMap is a raw Map, so each looked-up value is cast to String, and a non-String value
     * throws ClassCastException.
     */
    public LeaveRecord(JSONObject jdata, Map typeMap){
        this.id = jdata.optInt("ID");
        this.setStartDateTime(jdata.optString("StartDateTime"));
        this.setEndDateTime(jdata.optString("EndDateTime"));
        this.applyTime = jdata.optString("applyTime");
        this.setType(jdata.optString("Type"));
        // With no map, or no entry for the code, typeName falls back to the raw code; for example,
        // type "5" missing from the map shows as 5.
        if (typeMap != null) this.typeName = (String)typeMap.get(getType());
        if (typeName == null ) typeName = getType();
        // Status stays a string here, unlike LeaveApply's int status, and feeds ApplyRecord's
        // cached label.
        this.status = jdata.optString("Status");
        this.processId = jdata.optInt("ProcessID");
        this.setDate(jdata.optString("Date"));
        this.setDuration(jdata.optString("Duration"));
        this.setReason(jdata.optString("Reason"));
        this.accessoryName = jdata.optString("AccessoryName");
        this.accessoryUrl = jdata.optString("AccessoryUrl");
    }
    @Override
    public ClickableItemHolder createHolder(){
        return new LeaveRecordHolder();
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAccessoryUrl() {
        return accessoryUrl;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }
    public String getDuration() {
        return duration;
    }

    public String getReason() {
        return reason;
    }

    public String getTypeName() {
        return typeName;
    }
}
