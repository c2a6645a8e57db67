/*
 * Builds a business-trip row for the approval list from JSON and gives it a TripRecordHolder as
 * its view. id, status and processId are inherited fields set here.
 */
package com.zalterio.iapp.hr.approval;

import org.json.JSONObject;

import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;

public class TripRecord extends ApplyRecord implements ClickableRecord {
	private String startDate;
	private String endDate;
	private String origin;
	private String destination;
	private String unit;
	private String duration;
	private String reason;
	private String applyDate;
	private String comment;

	public TripRecord(JSONObject json) {
		super();
		// optInt gives 0 when ID is missing or not numeric.
		id = json.optInt("ID");
		startDate = json.optString("StartDate");
		endDate = json.optString("EndDate");
		origin = json.optString("Origin");
		destination = json.optString("Destination");
		unit = json.optString("Unit");
		// Codes 1, 2 and 3 become the hour, day and month labels. Any other value, including ""
		// for a missing key, is kept as it is.
		if (unit.equals("1"))
			unit = "小时";
		else if (unit.equals("2"))
			unit = "天";
		else if (unit.equals("3"))
			unit = "月";
		duration = json.optString("Duration");
		status = json.optString("Status");
		// Read as an int, so a missing ProcessID gives 0.
		processId = json.optInt("ProcessID");
		applyDate = json.optString("ApplyDate");
		reason = json.optString("Reason");
		comment = json.optString("Comment");
	}

	@Override
	public ClickableItemHolder createHolder() {
		return new TripRecordHolder();
	}

	public String getDestination() {
		return destination;
	}

	public String getUnit() {
		return unit;
	}

	public String getDuration() {
		return duration;
	}

	public String getReason() {
		return reason;
	}

	public String getApplyDate() {
		return applyDate;
	}

}
