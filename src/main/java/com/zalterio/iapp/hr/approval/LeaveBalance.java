/*
 * Leave quota for one year and type, read from JSON as strings, with the numeric unit code
 * replaced by a readable unit word.
 */
package com.zalterio.iapp.hr.approval;

import org.json.JSONObject;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class LeaveBalance implements Record {
    String curDays,remainDays,usedDays,year,type;
    String unit;//单位：1小时，2天，3月
    String lastDays;

    @Override
    public ItemHolder createHolder() {
        return new LeaveBalanceHolder();
    }

    public LeaveBalance(JSONObject jdata) {
        curDays = jdata.optString("CurDays");
        remainDays = jdata.optString("RemainDays");
        usedDays = jdata.optString("UsedDays");
        year = jdata.optString("Year");
        type = jdata.optString("Type");
        unit = jdata.optString("Unit");
        lastDays = jdata.optString("LastDays");
        // 1 becomes 小时 (hours), 2 becomes 天 (days) and 3 becomes 月 (months); any other code is
        // kept as received.
        if (unit.equals("1")) unit ="小时";
        else if(unit.equals("2")) unit = "天";
        else if (unit.equals("3")) unit = "月";
    }
}
