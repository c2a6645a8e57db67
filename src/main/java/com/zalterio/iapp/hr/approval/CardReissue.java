/*
 * Card reissue request awaiting approval, parsed from JSON, with a checked flag that the list
 * checkbox toggles through ReissueCheckListener and that isChecked reads back.
 */
package com.zalterio.iapp.hr.approval;

import org.json.JSONObject;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class CardReissue extends ApplyEntry implements Record {
    String name;
    String date;
    String dutyTime;
    String reason;
    String applyDate;

    int id,stepId;
    int processId;
    String processName;
    String orgName;
    boolean checked;

    /**
     * Status goes into the inherited int field; a missing Status key gives 0, which displays as
     * 未审批.
     */
    public CardReissue(JSONObject jdata) {
        this.id = jdata.optInt("ID");
        this.date = jdata.optString("Date");
        this.dutyTime = jdata.optString("DutyTime");
        this.reason = jdata.optString("Reason");
        this.status = jdata.optInt("Status");
        this.processId = jdata.optInt("ProcessID");
        this.applyDate = jdata.optString("ApplyDate");
        this.name = jdata.optString("Name");
        this.processName = jdata.optString("PName");
        this.orgName = jdata.optString("OrgName");
        this.stepId = jdata.optInt("StepID");
    }

    @Override
    public ItemHolder createHolder() {
        return new CardReissueHolder();
    }

    /**
     * ReissueCheckListener also writes checked directly, so this setter is not the only way it
     * changes.
     */
    public void setChecked(boolean bchecked) {
        this.checked = bchecked;
    }

    public String getName() {
        return name;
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
    public String getStatusLabel() {
        // Only 1 and 2 have their own labels; every other code, including 3, reads 未审批 (pending),
        // unlike ApplyRecord, where 3 means saved.
        return status == 1 ? "同意" : status == 2 ? "驳回" : "未审批";
    }

    public String getApplyDate() {
        return applyDate;
    }

    public int getId() {
        return id;
    }

    public int getProcessId() {
        return processId;
    }

    public int getStepId() {
        return stepId;
    }

    public boolean isChecked() {
        return checked;
    }


}
