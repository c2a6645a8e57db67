/*
 * One tile of the work menu: its title, read from a string resource when the tile is built, its
 * icon and background colour resources, and the activity class it opens. createHolder gives the
 * tile an OAViewHolder tied to the menu activity.
 */
package com.zalterio.iapp.work;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

class OAItem implements Record {
	final OAActivity activity;
	String title;
	int iconRes;
	int colorRes;
	Class target;
	
	public OAItem(OAActivity activity, int titleId, int iconRes, int colorRes, Class target) {
		this.activity = activity;
		this.title = activity.getString(titleId);
		this.iconRes = iconRes;
		this.colorRes = colorRes;
		this.target = target;
	}

	@Override
	public ItemHolder createHolder() {
		return new OAViewHolder(activity);
	}
}
