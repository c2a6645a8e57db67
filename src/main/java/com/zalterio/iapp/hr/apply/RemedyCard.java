package com.zalterio.iapp.hr.apply;

import org.json.JSONObject;

/**
 * One card-reissue application as the applicant edits it (remedyCardRecordModel). optString gives
 * "" for a missing key and turns numbers into text.
 */
class RemedyCard {

	private String id;
	private String dutyDate;
	private String dutyTime;
	private String reason;
	private String applyTime;
	private String status;
	private String processId;

	RemedyCard(JSONObject jo) {
		this.id = jo.optString("ID");
		this.dutyDate = jo.optString("DutyDate");
		this.dutyTime = jo.optString("DutyTime");
		this.reason = jo.optString("Reason");
		this.applyTime = jo.optString("ApplyDate");
		this.status = jo.optString("Status");
		this.processId = jo.optString("ProcessID");
	}

	public String getId() {
		return id;
	}

	public String getDutyDate() {
		return dutyDate;
	}

	public String getDutyTime() {
		return dutyTime;
	}

	public String getReason() {
		return reason;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public String getStatus() {
		return status;
	}

	public String getProcessId() {
		return processId;
	}
}
