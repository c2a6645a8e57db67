/*
 * Opens the detail screen for a tapped list row, taking the message from the row view's
 * EmailItemHolder tag and passing it in the item extra.
 */
package com.zalterio.iapp.email;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class EmailItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final EmailReceiverActivity activity;

    EmailItemClickListener(EmailReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Relies on every row view carrying its EmailItemHolder as its tag.
        EmailItemHolder holder = (EmailItemHolder) view.getTag();
        EmailMessage msg = holder.message;
        Intent intent = new Intent(activity.getBaseContext(), EmailDetailActivity.class);
        intent.putExtra("bar-title-str", "邮件详情");
        intent.putExtra("item", msg);
        activity.startActivity(intent);
    }
}
