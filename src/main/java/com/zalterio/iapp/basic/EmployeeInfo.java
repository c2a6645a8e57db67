/*
 * Builds an Employee from one JSON record, adding the ReportMan value, and shows it in lists
 * through EmployeeViewHolder.
 */
package com.zalterio.iapp.basic;

import com.zalterio.iapp.base.ClickableItemHolder;

import org.json.JSONObject;

public class EmployeeInfo extends Employee {
	int reportMan;
	public EmployeeInfo(JSONObject json) {
		super();
		// The opt getters never throw: missing keys give 0 for numbers and an empty string for
		// text.
		reportMan = json.optInt("ReportMan");
		id = json.optInt("EmployeeID");
		name = json.optString("EmployeeName");
		employeeNo = json.optString("EmployeeNO");
		phone = json.optString("Phone");
		email = json.optString("Email");
		organization = json.optString("Organization");
		position = json.optString("Position");
		entry = json.optString("Entry");
		socialNumber = json.optString("SocialNumber");
		status = json.optString("Status");
	}
	
	@Override
	public ClickableItemHolder createHolder() {
		return new EmployeeViewHolder();
	}
}
