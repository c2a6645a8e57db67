/*
 * Holds one notice parsed from the search response and supplies NoticeItemHolder as its list row.
 * setDate reformats the server timestamp for display; the other setters store their values as
 * given.
 */
package com.zalterio.iapp.notice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class Notice implements Record {

	private String id;
	private String title;
	private String date;
	@SuppressWarnings("unused")
	private String kind;

	@Override
	public ItemHolder createHolder() {
		return new NoticeItemHolder();
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setDate(String date){
		SimpleDateFormat sdf ;
		// A dot in the input marks fractional seconds, which need the .SSS pattern; otherwise the
		// pattern ends at whole seconds, followed by the zone offset.
		if(date.contains(".")){
			sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		}else{
			sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		}
		SimpleDateFormat shownFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date parsed = sdf.parse(date);
            this.date = shownFormat.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            this.date = date;
        }
	}

	public String getDate(){
		return date;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setKind(String kind){
		this.kind = kind;
	}
}
