/*
 * Opens the person detail screen for the employee held in the clicked view's tag, with the detail
 * title and a slide transition.
 */
package com.zalterio.iapp.basic;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.R;

class EmployeeDetailClickListener implements View.OnClickListener {

    final EmployListActivity activity;

    EmployeeDetailClickListener(EmployListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getBaseContext(), PersonInfoActivity.class);
        // The tag must hold an EmployeeInfo, as EmployeeViewHolder.bindItem sets it, or this cast
        // throws.
        intent.putExtra("item", (EmployeeInfo)v.getTag());
        intent.putExtra("bar-title-id", R.string.title_info_detail);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
