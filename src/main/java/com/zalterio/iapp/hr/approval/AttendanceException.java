/*
 * Attendance anomaly parsed from JSON, keeping only the time part of the actual duty timestamp for
 * its holder to display.
 */
package com.zalterio.iapp.hr.approval;

import org.json.JSONObject;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class AttendanceException implements Record {
    String exceptionType,date,duration,realDutyTime;
    public AttendanceException(JSONObject jdata) {
        this.exceptionType = jdata.optString("ExceptionType");
        this.date = jdata.optString("Date");
        this.duration = jdata.optString("Duration");
        this.realDutyTime = jdata.optString("RealDutyTime");
        // 只保留时间部分
        String[] parts = realDutyTime.split(" ");
        // Only the token after the first space is kept, so a date, space, time value becomes just
        // the time; a value without a space stays whole.
        if (parts.length >= 2) {
            realDutyTime = parts[1];
        }
    }
    @Override
    public ItemHolder createHolder() {
        return new AttendanceExceptionHolder();
    }
}
