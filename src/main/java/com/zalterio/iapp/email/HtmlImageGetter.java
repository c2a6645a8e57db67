/*
 * Supplies drawables for img tags while the editor parses HTML: AppUtils.createTextBadge draws
 * each source string as a text badge in dark gray and white, instead of loading an image.
 */
package com.zalterio.iapp.email;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;

class HtmlImageGetter implements Html.ImageGetter {

    final EmailEidtorActivity activity;

    HtmlImageGetter(EmailEidtorActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {

        Logger.log(this, "[SOURCE]" + source);
        Bitmap bitmap = AppUtils.createTextBadge(activity.getBaseContext(), source, Color.DKGRAY, Color.WHITE);
        Drawable d = new BitmapDrawable(activity.getResources(), bitmap);
        // Bounds must be set for the span to show; the badge's own size is used.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;

    }
}
