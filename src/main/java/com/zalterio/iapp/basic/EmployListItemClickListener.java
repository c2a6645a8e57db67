/*
 * Drills into the tapped employee's level: a new NavState for that employee's id is linked in
 * front of the activity's current state, made the new head, and its first page is loaded.
 */
package com.zalterio.iapp.basic;

import android.view.View;
import android.widget.AdapterView;

class EmployListItemClickListener implements AdapterView.OnItemClickListener {

    final EmployListActivity activity;

    EmployListItemClickListener(EmployListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view's tag must be an EmployeeViewHolder.
        EmployeeViewHolder holder = (EmployeeViewHolder)view.getTag();
        NavState nextState = new NavState(activity, holder.item.id);
        nextState.setNext(activity.dataHolder);
        activity.dataHolder = nextState;
        activity.loadPage(1);
    }

}
