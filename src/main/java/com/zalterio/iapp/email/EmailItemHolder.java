/*
 * Holds the three text views of an email list row and fills them from an EmailMessage; initView
 * must run before binding, because binding writes into the views it looks up.
 */
package com.zalterio.iapp.email;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class EmailItemHolder implements ItemHolder {
    private TextView personView;
    private TextView subjectView;

    private TextView dateView;

    EmailMessage message;

    public void bindMessage(EmailMessage email) {
        // Kept so a click on the row can read back the bound message.
        this.message = email;
        personView.setText(email.getSenderName());
        subjectView.setText(email.getSubject());
        dateView.setText(email.getSentDateText());
    }

    @Override
    public void initView(View view) {
        personView = (TextView) view.findViewById(R.id.person);
        personView.getPaint().setFakeBoldText(true);

        subjectView = (TextView) view.findViewById(R.id.subject);
        dateView = (TextView) view.findViewById(R.id.sent_date);
    }

    @Override
    public void bindItem(Record item) {
        bindMessage((EmailMessage) item);
    }
}
