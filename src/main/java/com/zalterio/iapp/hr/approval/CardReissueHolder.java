/*
 * Fills a card reissue row and keeps its checkbox in step with the bound entry's checked flag.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.Record;

public class CardReissueHolder extends ApplyHolder {
    TextView dateView, nameView, timeView, statusView, reasonView;
    CheckBox checkBox;
    CardReissue item;
    @Override
    public void initView(View view) {
        dateView = (TextView) view.findViewById(R.id.tv_date);
        nameView = (TextView) view.findViewById(R.id.name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        statusView = (TextView) view.findViewById(R.id.tv_status);
        reasonView = (TextView) view.findViewById(R.id.tv_reason);
        checkBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
        // One listener per holder; it reads holder.item when fired, so it follows whichever entry
        // is bound at that moment.
        checkBox.setOnCheckedChangeListener(new ReissueCheckListener(this));
    }

    @Override
    public void bindItem(Record record) {
        bindCardReissue((CardReissue)record);
    }
    public void bindCardReissue(final CardReissue card) {
        // Must be assigned before setChecked below, because setChecked fires the listener, which
        // writes into holder.item; assigned later, the previous entry's flag would be overwritten.
        this.item = card;
        dateView.setText(card.date);
        nameView.setText(card.name);
        timeView.setText(card.dutyTime);
        statusView.setText(card.getStatusLabel());
        reasonView.setText(card.reason);
        // Approved (1) and rejected (2) entries hide the checkbox so they cannot be selected; any
        // other status shows it with the stored flag.
        if (card.status == 1 || card.status == 2) checkBox.setVisibility(View.GONE);
        else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(card.checked);
        }
        setStatusColor(statusView,card);

    }
}
