package com.zalterio.iapp.work;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

/**
 * Record whose holder is always a WorkBinder, which casts it back in bindItem.
 */
public class WorkFactory implements Record
{
	
	@Override
	public ItemHolder createHolder()
	{
		return new WorkBinder();
	}
	
}
