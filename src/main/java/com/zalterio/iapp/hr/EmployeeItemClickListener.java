/*
 * Turns a tap on an employee row into the list screen's result. The employee comes from the row's
 * holder, is returned as the "item" extra with RESULT_OK, and then the activity closes.
 */
package com.zalterio.iapp.hr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EmployeeItemClickListener implements AdapterView.OnItemClickListener {
    final EmployeeListActivity activity;

    EmployeeItemClickListener(EmployeeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object holder = view.getTag();
        // A row whose tag is not an EmployeeHolder is ignored, and the activity stays open.
        if (holder != null && holder instanceof EmployeeHolder) {
            EmployeeItem employee = ((EmployeeHolder) holder).employee;
            Intent intent = new Intent();
            intent.putExtra("item", employee);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
