package com.zalterio.iapp.hr.approval;

import android.widget.CompoundButton;

/**
 * Copies each checkbox change onto the TripApply currently bound to the holder, looked up when the
 * change fires.
 */
class TripCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TripApplyHolder holder;
    TripCheckListener(TripApplyHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.item.checked = isChecked;
    }
}
