/*
 * Holder for approval steps whose initView and bindApproveStep are empty, so binding only casts
 * the record to ApproveStep and displays nothing.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class ApproveStepHolder implements ItemHolder {

    @Override
    public void initView(View view) {

    }

    @Override
    public void bindItem(Record record) {
        bindApproveStep((ApproveStep)record);
    }
    public void bindApproveStep(final ApproveStep step) {
    }

}
