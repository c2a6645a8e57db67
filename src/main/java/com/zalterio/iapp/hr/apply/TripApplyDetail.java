/*
 * Holds one business-trip application read once from a JSON object: the constructor copies twelve
 * keys into private strings, and the getters return them unchanged. There are no setters, so a
 * record stays as built. It implements Response, so a request's parseResponse can return it
 * directly.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.Response;

import org.json.JSONObject;

/**
 * One business-trip application as the applicant edits it (businessRecordModel). optString gives
 * "" for a missing key and turns numbers into text. Unit is kept as sent, code or label.
 */
class TripApplyDetail implements Response {

	private String id;
	private String applyDate;
	private String startDate;
	private String endDate;
	private String origin;
	private String destination;
	private String duration;
	private String unit;
	private String reason;
	private String comment;
	private String status;
	private String processId;

	/**
	 * jo must not be null, since the first optString call would throw. The date keys are StartDate
	 * and EndDate, not the StartDateTime and EndDateTime that LeaveApplyDetail reads.
	 */
	TripApplyDetail(JSONObject jo) {
		this.id = jo.optString("ID");
		this.applyDate = jo.optString("ApplyDate");
		this.startDate = jo.optString("StartDate");
		this.endDate = jo.optString("EndDate");
		this.origin = jo.optString("Origin");
		this.destination = jo.optString("Destination");
		this.duration = jo.optString("Duration");
		this.unit = jo.optString("Unit");
		this.reason = jo.optString("Reason");
		this.comment = jo.optString("Comment");
		this.status = jo.optString("Status");
		// ProcessID stays a string here; TripRecord reads the same key with optInt, so it becomes
		// 0 there when missing.
		this.processId = jo.optString("ProcessID");
	}

	public String getId() {
		return id;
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

	public String getOrigin() {
		return origin;
	}

	public String getDestination() {
		return destination;
	}

	public String getDuration() {
		return duration;
	}

	public String getUnit() {
		return unit;
	}

	public String getReason() {
		return reason;
	}

	public String getComment() {//备注
		return comment;
	}

	public String getStatus() {
		return status;
	}

	public String getProcessId() {
		return processId;
	}
}
