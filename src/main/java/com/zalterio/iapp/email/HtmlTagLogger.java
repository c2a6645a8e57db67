/*
 * Tag handler for the editor's HTML parsing that only logs each tag Html does not handle itself,
 * the text built so far and the reader; it changes no output.
 */
package com.zalterio.iapp.email;

import android.text.Editable;
import android.text.Html;

import com.zalterio.util.Logger;

import org.xml.sax.XMLReader;

class HtmlTagLogger implements Html.TagHandler {
    final EmailEidtorActivity activity;

    HtmlTagLogger(EmailEidtorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        Logger.log(this, "[tag]" + tag);
        Logger.log(this, "[output]" + output.toString());
        Logger.log(this, "[xmlReader]" + xmlReader.toString());

    }
}
