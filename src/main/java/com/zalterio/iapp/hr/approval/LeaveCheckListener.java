/*
 * Copies each checkbox change onto the LeaveApply currently bound to the holder, read at event
 * time rather than captured.
 */
package com.zalterio.iapp.hr.approval;

import android.widget.CompoundButton;

class LeaveCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LeaveApplyHolder holder;
    LeaveCheckListener(LeaveApplyHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.item.checked = isChecked;
    }
}
