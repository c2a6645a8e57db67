/*
 * Base holder for approval entries that colors a status TextView by the entry's integer status;
 * each subclass calls setStatusColor after setting the label text.
 */
package com.zalterio.iapp.hr.approval;

import android.graphics.Color;
import android.widget.TextView;

import com.zalterio.iapp.base.ItemHolder;

public abstract class ApplyHolder implements ItemHolder {
    void setStatusColor(TextView view, ApplyEntry item) {
        switch (item.getStatus()) {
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
            // Any code outside 0 to 3 gets the same blue as 0; for example, status 7 renders blue.
            default:
                view.setTextColor(Color.BLUE);
                break;
        }
    }
}
