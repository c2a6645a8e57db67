/*
 * Base row holder for a user's records: wires the row, editor and delete views to one click
 * listener, tags each with the bound record, shows buttons by status and colors the status label.
 * Each shown subclass calls super first, because colorStatus reads the record set in bindRecord.
 */
package com.zalterio.iapp.hr.approval;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;
import com.zalterio.iapp.base.SlideTouchListener;

public class RecordHolder implements ClickableItemHolder {
    View layoutView;
    View editorView;
    View deleteView;
    View optView;

    public ApplyRecord record;
    @Override
    public void initView(View view, View.OnClickListener listener) {
        layoutView = view.findViewById(R.id.layout);
        // All three views share one listener, which can tell them apart only by the view and find
        // the record through the tag that bindRecord sets.
        layoutView.setOnClickListener(listener);

        editorView = view.findViewById(R.id.editor);
        editorView.setOnClickListener(listener);

        deleteView = view.findViewById(R.id.delete);
        deleteView.setOnClickListener(listener);

        optView = view.findViewById(R.id.opt);
        // Touches on the row go to a SlideTouchListener built around the opt view.
        layoutView.setOnTouchListener(new SlideTouchListener(optView));
    }

    void colorStatus(TextView view) {
        String s = record.getStatus();
        // A non-numeric status falls back to 3 and paints black, while an unknown numeric code
        // paints blue.
        int status = 3;
        try {
            status = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (status) {
            case 0:
                view.setTextColor(Color.BLUE);
                break;
            case 1:
                view.setTextColor(Color.GRAY);
                break;
            case 2:
                view.setTextColor(Color.RED);
                break;
            case 3:
                view.setTextColor(Color.BLACK);
                break;
            default:
                view.setTextColor(Color.BLUE);
                break;
        }
    }
    @Override
    public void bindItem(ClickableRecord record) {
        bindRecord((ApplyRecord) record);
    }

    public void bindRecord(ApplyRecord record) {
        this.record = record;
        layoutView.setTag(record);
        editorView.setTag(record);
        deleteView.setTag(record);
        // 已保存：可编辑、可删除；未审批：只可删除
        if ("3".equals(record.getStatus())){
            editorView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        } else if ("0".equals(record.getStatus())) {
            editorView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            editorView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }
    }
}
