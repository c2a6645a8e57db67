/*
 * User's clock record with date, duty time and reason, built from JSON into the inherited id,
 * string status and process id, and rendered by ClockRecordHolder.
 */
package com.zalterio.iapp.hr.approval;

import org.json.JSONObject;

import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;

public class ClockRecord  extends ApplyRecord implements ClickableRecord {
    private String date;
    private String dutyTime;
    private String reason;

    /**
     * Leaves status null, which getStatusText shows as 已保存 because parsing null throws
     * NumberFormatException.
     */
    public ClockRecord(){
    }

    public ClockRecord(JSONObject jdata){
        this.id = jdata.optInt("ID");
        this.date = jdata.optString("Date");
        this.dutyTime = jdata.optString("DutyTime");
        this.reason = jdata.optString("Reason");
        this.status = jdata.optString("Status");
        this.processId = jdata.optInt("ProcessID");
    }

    @Override
    public ClickableItemHolder createHolder() {
        return new ClockRecordHolder();
    }
    public String getDate() {
        return date;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    public String getReason() {
        return reason;
    }
}
