/*
 * Turns one day's clock record into a list row with its class name, its date and one text for both
 * punch times, and shows it through a ClockItemView.
 */
package com.zalterio.iapp.hr.approval;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

import org.json.JSONObject;

public class DutyRecord implements Record {

	String date;
	String className;
	String time;

	public DutyRecord(JSONObject json) {
		className = json.optString("Class");
		date = json.optString("Date");
		// With only one time missing, the comma stays, as "08:30," when OffDutyTime is absent.
		time = json.optString("OnDutyTime") + ","
				+ json.optString("OffDutyTime");

		// both times missing leaves only the separator
		if (",".equals(time)) {
			time = "无打卡记录";
		}
	}

	@Override
	public ItemHolder createHolder() {
		return new ClockItemView();
	}

}
