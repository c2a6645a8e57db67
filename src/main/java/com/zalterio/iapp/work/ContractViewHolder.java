package com.zalterio.iapp.work;

import android.view.View;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class ContractViewHolder implements ItemHolder
{

	@Override
	public void initView(View _root)
	{
		
	}
	
	@Override
	public void bindItem(Record _record)
	{
		// Throws ClassCastException for any Record other than a ContractItem.
		bind((ContractItem) _record);
	}
	
	public void bind(ContractItem _item)
	{
		
	}
	
}
