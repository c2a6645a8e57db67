/*
 * Item-click handler for the EmailSendActivity list; its onItemClick is empty, so tapping a row
 * changes nothing.
 */
package com.zalterio.iapp.email;

import android.view.View;
import android.widget.AdapterView;

class EmailSendItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final EmailSendActivity activity;

    EmailSendItemClickListener(EmailSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
