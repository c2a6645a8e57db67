/*
 * Trip request awaiting approval, parsed from JSON, with route, period, duration and unit, process
 * data and a checked flag that TripCheckListener toggles from the list checkbox.
 */
package com.zalterio.iapp.hr.approval;

import org.json.JSONObject;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class TripApply extends ApplyEntry implements Record {
    int id;
    String name;
    String applyDate;
    String startDate;
    String endDate;
    String duration;
    String unit;
    String reason;
    String origin;
    String destination;
    String comment;

    int processId;
    int stepId;
    String processName;
    String orgName;
    /**
     * Kept on the entry so TripApplyHolder can restore the checkbox after rebinding.
     */
    boolean checked;

    /**
     * Missing keys never throw: optString yields an empty string and optInt yields 0.
     */
    public TripApply(JSONObject jdata) {
        this.id = jdata.optInt("ID");
        this.processId = jdata.optInt("ProcessID");
        this.name = jdata.optString("Name");
        this.applyDate = jdata.optString("ApplyDate");
        // Duration stays a string and is shown with the unit appended; for example, duration 3
        // with unit 2 displays as 3天.
        this.duration = jdata.optString("Duration");
        // Unit 1 gives 小时 and 2 gives 天; any other value, including a missing key read as 0, gives
        // 月.
        int u = jdata.optInt("Unit");
        this.unit = u == 1 ? "小时" : u == 2 ? "天" : "月";
        this.reason = jdata.optString("Reason");
        this.startDate = jdata.optString("StartDate");
        this.endDate = jdata.optString("EndDate");
        this.origin= jdata.optString("Origin");
        this.destination = jdata.optString("Destination");
        // Status goes into the inherited int field; 1 and 2 label as 同意 and 驳回, and everything
        // else as 未审批.
        this.status = jdata.optInt("Status");
        this.processName = jdata.optString("PName");
        this.orgName = jdata.optString("OrgName");
        this.comment = jdata.optString("Comment");
        this.stepId = jdata.optInt("StepID");
    }

    @Override
    public ItemHolder createHolder() {
        return new TripApplyHolder();
    }

    public void setChecked(boolean bchecked) {
        this.checked = bchecked;
    }

    public String getName() {
        return name;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatusLabel() {
        return status == 1 ? "同意" : status == 2 ? "驳回" : "未审批";
    }


    public int getId() {
        return id;
    }

    public int getProcessId() {
        return processId;
    }

    public String getUnit() {
        return unit;
    }

    public String getReason() {
        return reason;
    }

    public String getDuration() {
        return duration;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getStepId() {
        return stepId;
    }
}
