/*
 * Leave request awaiting approval, parsed from JSON, carrying the period, type, reason, attachment
 * and process data, plus a checked flag that LeaveCheckListener toggles from the list checkbox.
 */
package com.zalterio.iapp.hr.approval;

import org.json.JSONObject;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class LeaveApply extends ApplyEntry implements Record {
    int id;
    String name;
    String date;
    String startDateTime;
    String endDateTime;
    String type;
    String reason;
    String accessoryUrl; //附件url
    String accessoryName; //附件名称

    int processId;
    int stepId;
    String processName;
    String orgName;
    /**
     * Selection state lives on the entry rather than the view, so LeaveApplyHolder can restore the
     * checkbox each time it rebinds.
     */
    boolean checked;

    /**
     * Every field comes from optString or optInt, so missing keys give empty strings or 0 and
     * never throw; Status goes into the inherited int field.
     */
    public LeaveApply(JSONObject jdata) {
        this.id = jdata.optInt("ID");
        this.startDateTime = jdata.optString("StartDateTime");
        this.endDateTime = jdata.optString("EndDateTime");
        this.date = jdata.optString("Date");
        this.type = jdata.optString("Type");
        this.status = jdata.optInt("Status");
        this.processId = jdata.optInt("ProcessID");
        this.name = jdata.optString("Name");
        this.processName = jdata.optString("PName");
        this.orgName = jdata.optString("OrgName");
        this.reason = jdata.optString("Reason");
        this.stepId = jdata.optInt("StepID");
        this.accessoryName = jdata.optString("AccessoryName");
        this.accessoryUrl = jdata.optString("AccessoryUrl");
    }

    @Override
    public ItemHolder createHolder() {
        return new LeaveApplyHolder();
    }

    /**
     * LeaveCheckListener writes checked directly, so this setter is not the only way it changes.
     */
    public void setChecked(boolean bchecked) {
        this.checked = bchecked;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Codes 1 and 2 map to 同意 and 驳回; any other value, such as a missing Status read as 0, shows
     * 未审批.
     */
    public String getStatusLabel() {
        return status == 1 ? "同意" : status == 2 ? "驳回" : "未审批";
    }

    public int getProcessId() {
        return processId;
    }

    public int getStepId() {
        return stepId;
    }

    public String getAccessoryUrl() {
        return accessoryUrl;
    }

    public String getAccessoryName() {
        return accessoryName;
    }
}
