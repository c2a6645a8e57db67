package com.zalterio.iapp.base;

import java.io.Serializable;

/**
 * A record customize item layout
 * <p>
 * Holder will be defined as a ViewHolder in ItemAdapter
 * 
 * 
 */
public interface Record extends Serializable {
	/**
	 * Called once per newly inflated row; that holder then binds every record the row shows later.
	 */
	public ItemHolder createHolder();
}
