/*
 * Starts a new employee search from page 1 when the keyboard's search action fires in the search
 * field.
 */
package com.zalterio.iapp.hr;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EmployeeSearchListener implements TextView.OnEditorActionListener {
    final EmployeeListActivity activity;

    EmployeeSearchListener(EmployeeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other editor actions return false, so the framework's default handling still applies to
        // them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.loadEmployees(1, activity.searchEdit.getText().toString());
            handled = true;
        }
        return handled;
    }
}
