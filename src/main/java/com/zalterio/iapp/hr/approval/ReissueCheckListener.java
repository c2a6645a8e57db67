package com.zalterio.iapp.hr.approval;

import android.widget.CompoundButton;

/**
 * Copies each checkbox change onto the CardReissue currently bound to the holder, looked up when
 * the change fires.
 */
class ReissueCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CardReissueHolder holder;
    ReissueCheckListener(CardReissueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.item.checked = isChecked;
    }
}
