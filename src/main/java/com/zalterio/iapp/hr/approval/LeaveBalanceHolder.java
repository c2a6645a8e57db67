/*
 * Shows a LeaveBalance's year, current quota, used amount and remaining amount in four TextViews,
 * and keeps the bound balance in a public field.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class LeaveBalanceHolder implements ItemHolder {
    TextView yearView;
    TextView limitView;
    TextView usedView;
    TextView remainView;
    public LeaveBalance balance;

    @Override
    public void initView(View view) {
        yearView = (TextView) view.findViewById(R.id.item_year);
        limitView = (TextView) view.findViewById(R.id.item_limit);
        usedView = (TextView) view.findViewById(R.id.item_used);
        remainView = (TextView) view.findViewById(R.id.item_remain);
    }

    @Override
    public void bindItem(Record record) {
        // Unchecked cast: a non-LeaveBalance record throws ClassCastException, and calling this
        // before initView throws NullPointerException.
        bindBalance((LeaveBalance)record);
    }

    public void bindBalance(LeaveBalance b) {
        this.balance = b;
        yearView.setText(b.year);
        limitView.setText(b.curDays);
        usedView.setText(b.usedDays);
        remainView.setText(b.remainDays);
    }
}
