/*
 * Builds a trip approval from an ApiResponse whose data is a JSON array, reading every field from
 * the first element only and ignoring any later elements. The fields are strings copied once in
 * the constructor, and statusLabel is derived lazily from status through AppUtils.statusText and
 * then cached.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TripApproval extends ApproveItemBase {

	final ApproveTripActivity activity;

	private String id;
	private String processId;
	private String name;
	private String applyDate;
	private String duration;
	private String unit;
	private String reason;
	private String startDate;
	private String endDate;
	private String origin;
	private String destination;
	private String status;
	private String statusLabel;
	private String pName;
	private String orgName;
	private String comment;
	private String stepId;

	public TripApproval(ApproveTripActivity context, ApiResponse resp) {
		super(context, resp);
		this.activity = context;
		try {
			// If data is not a JSON array, or an empty one, the exception is caught below and every
			// field stays null.
			JSONArray array = new JSONArray(resp.getData());
			// optString returns "" for a missing key, so after a successful parse id is "" rather
			// than null. Only a failed parse leaves it null, which is the case ApproveTripCallback
			// tests for.
			JSONObject jobj = array.getJSONObject(0);
			this.id = jobj.optString("ID");
			// ProcessID is kept as text, and ApproveTripCallback passes it unchanged to
			// loadProcessDetail.
			this.processId = jobj.optString("ProcessID");
			this.name = jobj.optString("Name");
			this.applyDate = jobj.optString("ApplyDate");
			this.duration = jobj.optString("Duration");
			this.unit = jobj.optString("Unit");
			this.reason = jobj.optString("Reason");

			this.startDate = jobj.optString("StartDate");
			this.endDate = jobj.optString("EndDate");
			this.origin = jobj.optString("Origin");
			this.destination = jobj.optString("Destination");

			this.status = jobj.optString("Status");
			this.pName = jobj.optString("PName");
			this.orgName = jobj.optString("OrgName");

			this.comment = jobj.optString("Comment");
			this.stepId = jobj.optString("StepID");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getId() {
		return id;
	}

	public String getProcessId() {
		return processId;
	}

	public String getName() {
		return name;
	}

	public String getApplyDate() {
		return applyDate;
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

	public String getStatus() {
		return status;
	}

	public String getStatusLabel() {
		// Computed on the first call and reused afterwards; status has no setter here, so the
		// cached label cannot go stale.
		if (statusLabel == null) {
			statusLabel = AppUtils.statusText(status);
		}
		return statusLabel;
	}

	public String getPName() {
		return pName;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getComment() {//备注
		return comment;
	}

	public String getStepId() {
		return stepId;
	}
}
