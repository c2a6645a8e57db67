/*
 * Employee record built from one JSON object, also usable as a clickable record and as a response.
 * The fields are package-visible, so other classes here read phone and email directly.
 */
package com.zalterio.iapp.basic;

import org.json.JSONObject;

import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;
import com.zalterio.iapp.service.Response;

public class Employee implements ClickableRecord, Response {

    int id;
    String name;
    String employeeNo;
    String phone;
    String email;
    String organization;
    String position;
    String socialNumber;
    String entry;
    String status;

    /**
     * Leaves every field at its default: 0 for id and null for each string.
     */
    public Employee() {
    }

    public Employee(JSONObject dataObject) {
        // optInt and optString never throw for a missing key; they give 0 or an empty string, so a
        // partial object still builds a record.
        id = dataObject.optInt("EmployeeID");
        name = dataObject.optString("EmployeeName");
        employeeNo = dataObject.optString("EmployeeNO");
        phone = dataObject.optString("Phone");
        email = dataObject.optString("Email");
        organization = dataObject.optString("Organization");
        position = dataObject.optString("Position");
        socialNumber = dataObject.optString("SocialNumber");
        entry = dataObject.optString("Entry");
        status = dataObject.optString("Status");
    }

    @Override
    public ClickableItemHolder createHolder() {
        return null;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
