/*
 * Plain record of title, subtitle and detail text for one approval list entry. Each createHolder
 * call returns a fresh ApproveTextHolder, so every record gets its own view holder rather than a
 * shared one.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class ApproveListItem implements Record {

   
    private String title;
    private String subtitle;
    private String detail;

    @Override
    public ItemHolder createHolder() {
        return new ApproveTextHolder();
    }


    public void setTitle(String text) {
        this.title = text;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

	
}
