/*
 * Fetches the agent employee for a new leave application by parsing the reply's data as a JSON
 * object into an Employee.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.basic.Employee;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LeaveAgentRequest extends BaseRequest {

	final ApplyAddLeaveActivity activity;
	
	LeaveAgentRequest(ApplyAddLeaveActivity activity, String url) {
		super(url);
		this.activity = activity;
	}

	@Override
	public Response parseResponse(String body) {
		return loadAgent(body);
	}

	/**
	 * The code is not checked. Data that is not a JSON object prints the error and returns null,
	 * which LeaveAgentListener then drops.
	 */
	public Employee loadAgent(String body) {

		Employee model = null;
		try {
			ApiResponse response = new ApiResponse(body);
			JSONObject jo = new JSONObject(response.getData());
			model = new Employee(jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return model;
	}

}
