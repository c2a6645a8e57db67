/*
 * Mutable holder for one action entry with an optional title, icon and click listener; setListener
 * returns the item itself, so creating it and setting its listener can be chained in one
 * expression.
 */
package com.zalterio.iapp.base;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionItem {

    public String title;
    public View.OnClickListener listener;
    public Drawable icon;

    public ActionItem(Drawable icon) {
        this.icon = icon;
    }

    public ActionItem(String title) {
        this.title = title;
    }

    public ActionItem() {

    }

    public ActionItem setListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

}
