package com.zalterio.iapp.base;

import java.io.Serializable;

/**
 * A record customize item layout
 * <p>
 * Holder will be defined as a ViewHolder in ClickableItemAdapter
 * 
 * 
 */
public interface ClickableRecord extends Serializable {
	/**
	 * Called once per newly inflated row; the holder is reused for whatever record that row shows
	 * later.
	 */
	public ClickableItemHolder createHolder();
}
