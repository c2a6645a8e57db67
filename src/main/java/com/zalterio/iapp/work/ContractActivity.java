/*
 * Shows a list screen whose ListView gets an ItemAdapter filled with ten default-constructed
 * ContractItem rows once onCreate has set the layout and title bar.
 */
package com.zalterio.iapp.work;

import android.os.Bundle;
import android.widget.ListView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;

public class ContractActivity extends TitleBarActivity {
	 
	 private void fillContractItems(ItemAdapter adapter) {
		 for (int i = 0; i < 10; i++) {
				adapter.addItem(new ContractItem());
			}
	}
	void initContractList()
		{
			ItemAdapter adapter = new ItemAdapter(this,R.layout.act_contract_item);
			 ListView contractLV = (ListView)findViewById(R.id.list_view);
			 contractLV.setAdapter(adapter);
			 
			 fillContractItems(adapter);
			 
		}

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);  
	        setContentView(R.layout.act_contract); 
	        initBar(new ActionItem(),null);
		 // Must follow setContentView, because the list view is looked up in that layout.
		 initContractList();
	 }
 }
