/*
 * Holds an employee's id and name read from a JSON object, and supplies an EmployeeHolder for list
 * rows.
 */
package com.zalterio.iapp.hr;

import org.json.JSONObject;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class EmployeeItem implements Record {
	private String employeeName;
	private String employeeId;

	public EmployeeItem(JSONObject object) {

		// optString means a missing key does not throw. The field gets the library's fallback
		// string instead of null.
		setEmployeeId(object.optString("EmployeeID"));
		setEmployeeName(object.optString("EmployeeName"));
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	@Override
	public ItemHolder createHolder() {
		return new EmployeeHolder();
	}
}
