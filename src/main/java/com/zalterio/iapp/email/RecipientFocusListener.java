/*
 * When the recipient field loses focus, reparses its text as comma-separated addresses and
 * rewrites it as one image badge per valid address, rendered through the editor's image getter and
 * tag handler.
 */
package com.zalterio.iapp.email;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

class RecipientFocusListener implements View.OnFocusChangeListener {

    final EmailEidtorActivity activity;

    RecipientFocusListener(EmailEidtorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean isFocused) {
        if (!isFocused) {
            String content = activity.htmlToText(activity.receiverEdit.getText());
            try {
                // Parsing is strict; a parse failure leaves the field as it was.
                InternetAddress[] addresses = InternetAddress.parse(content, true);
                StringBuffer tags = new StringBuffer();
                // Each valid address is rendered as an image badge; invalid ones are dropped.
                for (InternetAddress addr : addresses) {
                    try {
                        addr.validate();
                        // The address becomes the img source, which the image getter draws as a
                        // badge; each tag is followed by a comma, so the text ends with one.
                        tags.append(String.format("<img src=\"%s\">,", addr.getAddress()));
                    } catch (AddressException e) {

                    }
                }
                Spanned spanned = Html.fromHtml(tags.toString(), activity.imageGetter, activity.tagHandler);
                activity.receiverEdit.setText(spanned);

            } catch (AddressException e) {

            }
        }
    }
}
