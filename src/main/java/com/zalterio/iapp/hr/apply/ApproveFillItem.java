/*
 * Holds one record from an approval reply, parsed at construction from the first element of the
 * data array. The parsed values are exposed through getters, and getStatusText turns the raw
 * status into display text.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApproveFillItem extends ApproveItemBase {
	
	
	/**
	 * Only the first element of the data array is read, and later ones are ignored. Missing keys
	 * become empty strings rather than null. Data that is not an array, or an empty one, is printed
	 * and leaves every field null.
	 */
	public ApproveFillItem(ApproveFillActivity activity, ApiResponse response) {
		super(activity, response);
		this.activity = activity;
		try {
			JSONArray array = new JSONArray(response.getData());
			JSONObject jo = array.getJSONObject(0);
			this.id = jo.optString("ID");
			this.date = jo.optString("Date");
			this.dutyTime = jo.optString("DutyTime");
			this.reason = jo.optString("Reason");
			this.status = jo.optString("Status");
			this.processId = jo.optString("ProcessID");
			this.applyDate = jo.optString("ApplyDate");
			this.name = jo.optString("Name");
			this.processName = jo.optString("PName");
			this.orgName = jo.optString("OrgName");
			this.stepId = jo.optString("StepID");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every field is a string, as optString returns it, including ids and dates. A field is either
	 * the server's value, "" for a missing key, or null after a parse failure.
	 */
	private String id;
	private String date;
	private String dutyTime;
	private String reason;
	/**
	 * The raw status code is kept as text; getStatusText maps it to display text.
	 */
	private String status;
	private String processId;
	private String applyDate;
	private String name;
	private String processName;
	private String orgName;
	private String stepId;
	
	/**
	 * The activity passed to the super constructor, kept here as well.
	 */
	final ApproveFillActivity activity;

	public String getId() {
		return id;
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

	public String getStatus() {
		return status;
	}
	
	/**
	 * Cached display text for status. It is computed once, which holds because status is never
	 * changed after construction.
	 */
	String statusText;
	public String getStatusText() {
		if(statusText == null){
			// AppUtils.statusText does the mapping from the raw status.
			statusText = AppUtils.statusText(status);
		}
		return statusText;
	}

	public String getProcessId() {
		return processId;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public String getName() {
		return name;
	}

	public String getProcessName() {
		return processName;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getStepId() {
		return stepId;
	}
}
