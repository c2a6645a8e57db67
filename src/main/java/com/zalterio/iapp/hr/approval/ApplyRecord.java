/*
 * Base for a user's own submitted records, holding id, process id and a string status that
 * getStatusText turns into a cached display label.
 */
package com.zalterio.iapp.hr.approval;

import com.zalterio.iapp.base.ClickableRecord;

public abstract class ApplyRecord implements ClickableRecord  {
    protected int id;
    protected String status;
    protected int processId;
    /**
     * Filled on the first getStatusText call, so later changes to status are not reflected in the
     * label.
     */
    private String statusText = null;
    public int getId()  {
        return id;
    }

    public int getProcessId() {
        return processId;
    }

    public String getStatusText() {
        if (statusText != null) return statusText;
        // A non-numeric or null status falls back to 3, because Integer.parseInt throws
        // NumberFormatException for both, so it reads as 已保存 (saved).
        int s = 3;
        try {
            s = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Codes: 0 is 未审批 (pending), 1 is 同意 (approved), 2 is 驳回 (rejected), and 3 or any other
        // value is 已保存 (saved).
        switch (s) {
            case 0:
                statusText = "未审批";
                break;
            case 1:
                statusText = "同意";
                break;
            case 2:
                statusText = "驳回";
                break;
            case 3:
                statusText = "已保存";
                break;
            default:
                statusText = "已保存";
                break;
        }
        return statusText;
    }
    public String getStatus() {
        return status;
    }
}
