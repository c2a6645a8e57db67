package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.Response;

import org.json.JSONObject;

/**
 * One leave application as the applicant edits it (LeaverecordModel). optString gives "" for a
 * missing key and turns numbers into text, so every getter returns a string.
 */
class LeaveApplyDetail implements Response {

	private String id;
	private String typeId;
	private String startTime;
	private String endTime;
	private String duration;
	private String reason;
	private String agentId;
	private String status;
	private String processId;
	private String applyDate;
	private String attachmentName;
	private String attachmentPath;

	LeaveApplyDetail(JSONObject jo) {
		this.id = jo.optString("ID");
		this.typeId = jo.optString("Type");
		this.startTime = jo.optString("StartDateTime");
		this.endTime = jo.optString("EndDateTime");
		this.duration = jo.optString("Duration");
		this.reason = jo.optString("Reason");
		this.agentId = jo.optString("AgentID");
		this.status = jo.optString("Status");
		this.processId = jo.optString("ProcessID");
		this.applyDate = jo.optString("ApplyDate");
		this.attachmentName = jo.optString("AccessoryName");
		this.attachmentPath = jo.optString("AccessoryUrl");
	}

	public String getId() {
		return id;
	}

	/** The leave-type code, matched against the codes of HRService.svc/leaveType. */
	public String getTypeId() {
		return typeId;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getDuration() {
		return duration;
	}

	public String getReason() {
		return reason;
	}

	/** The work agent's employee id. */
	public String getAgentId() {
		return agentId;
	}

	public String getStatus() {
		return status;
	}

	public String getProcessId() {
		return processId;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	/** The attachment's server path, opened through ImageViewActivity as imageUrl. */
	public String getAttachmentPath() {
		return attachmentPath;
	}
}
