package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Leave application read from the first element of the response data; later elements are ignored.
 * optString gives "" for missing keys. Data that is not an array, or an empty one, leaves every
 * field null.
 */
class LeaveApproveModel extends ApproveItemBase {

	final ApproveLeaveActivity activity;

	private String id;
	private String processId;
	private String stepId;
	private String name;
	private String orgName;
	private String pName;
	private String applyDate;
	private String startDate;
	private String endDate;
	private String duration;
	private String type;
	private String reason;
	private String status;
	private String statusText;
	private String attachmentName;
	private String attachmentUrl;
	private String agentId;

	public LeaveApproveModel(ApproveLeaveActivity context, ApiResponse resp) {
		super(context, resp);
		this.activity = context;
		try {
			JSONArray array = new JSONArray(resp.getData());
			JSONObject jobj = array.getJSONObject(0);
			this.id = jobj.optString("ID");
			this.processId = jobj.optString("ProcessID");
			this.stepId = jobj.optString("StepID");
			this.name = jobj.optString("Name");
			this.orgName = jobj.optString("OrgName");
			this.pName = jobj.optString("PName");
			this.applyDate = jobj.optString("ApplyDate");
			this.startDate = jobj.optString("StartDateTime");
			this.endDate = jobj.optString("EndDateTime");
			this.duration = jobj.optString("Duration");
			this.type = jobj.optString("Type");
			this.reason = jobj.optString("Reason");
			this.status = jobj.optString("Status");
			this.attachmentName = jobj.optString("AccessoryName");
			this.attachmentUrl = jobj.optString("AccessoryUrl");
			this.agentId = jobj.optString("AgentID");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getRecordId() {
		return id;
	}

	public String getProcessId() {
		return processId;
	}

	public String getStepId() {
		return stepId;
	}

	public String getApplicantName() {
		return name;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPositionName() {
		return pName;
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

	public String getDuration() {
		return duration;
	}

	/**
	 * Looks the Type code up in the leave types the activity loaded first; a code with no match
	 * is shown as it is.
	 */
	public String getTypeName() {
		for (int i = 0; i < activity.typeValues.length; i++) {
			if (activity.typeValues[i].equals(type)) {
				return activity.typeNames[i];
			}
		}
		return type;
	}

	public String getReason() {
		return reason;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Converted through AppUtils.statusText on the first call and cached after that.
	 */
	public String getStatusText() {
		if (statusText == null) {
			statusText = AppUtils.statusText(status);
		}
		return statusText;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	public String getAttachmentUrl() {
		return attachmentUrl;
	}

	/** The work agent's employee id, not the applicant's. */
	public String getAgentId() {
		return agentId;
	}
}
