package com.zalterio.iapp.work;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

/**
 * A row of the contract list; its holder, a ContractViewHolder, casts it back in bindItem.
 */
public class ContractItem implements Record
{
	
	@Override
	public ItemHolder createHolder()
	{
		return new ContractViewHolder();
	}
	
}
