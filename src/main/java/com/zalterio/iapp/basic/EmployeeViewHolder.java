/*
 * Holds one employee list row: initView looks up the name and detail views once and wires the
 * click listener, then bindItem fills them from a record.
 */
package com.zalterio.iapp.basic;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;

public class EmployeeViewHolder implements ClickableItemHolder {

    TextView nameView;
    TextView detailView;
    EmployeeInfo item;

    @Override
    public void initView(View parent, View.OnClickListener listener) {
        nameView = (TextView) parent.findViewById(R.id.name);
        detailView = (TextView) parent.findViewById(R.id.detail);
        // Only the detail view reacts to clicks, not the whole row.
        detailView.setOnClickListener(listener);
    }

    @Override
    public void bindItem(ClickableRecord record) {
        // The record must be an EmployeeInfo, or the cast throws.
        bindItem((EmployeeInfo)record);
    }

    public void bindItem(EmployeeInfo item) {
        this.item = item;
        nameView.setText(item.name);
        // The tag is how EmployeeDetailClickListener learns which employee to open.
        detailView.setTag(item);
    }

}
