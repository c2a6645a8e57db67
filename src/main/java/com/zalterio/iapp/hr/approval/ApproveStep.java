/*
 * One step of an approval chain read from a JSON object, exposing the approver's name, approval
 * type, date, comment and status; its holder binds nothing to the view.
 */
package com.zalterio.iapp.hr.approval;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

import org.json.JSONObject;

public class ApproveStep implements Record {
    public String date,comment,status;
    public String approveName;

    public String approveType;
    int index;
    int approveEmployeeId;

    /**
     * Missing keys never throw: text fields become empty strings, and index and approveEmployeeId
     * become 0, through optString and optInt.
     */
    public ApproveStep(JSONObject jdata) {
        this.date = jdata.optString("Date");
        this.comment = jdata.optString("Comment");
        this.status = jdata.optString("Status");
        this.approveType = jdata.optString("ApproveType");
        this.index = jdata.optInt("Index");
        this.approveEmployeeId = jdata.optInt("ApproveEmployeeID");
        this.approveName = jdata.optString("ApproveName");
    }
    /**
     * Leaves every string field null and both int fields 0.
     */
    public ApproveStep() {

    }
    @Override
    public ItemHolder createHolder() {
        return new ApproveStepHolder();
    }

    public String getApproveName() {
        return approveName;
    }

    public String getApproveType() {
        return approveType;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
