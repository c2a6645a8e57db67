/*
 * Backs a list view with duty records. Rows are inflated once, and a ClockItemView stored in the
 * row's tag is reused whenever Android passes back a recycled row. clear and addItems change the
 * list and then notify the view so it redraws.
 */
package com.zalterio.iapp.hr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.approval.ClockItemView;
import com.zalterio.iapp.hr.approval.DutyRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over DutyRecord items, shown through ClockItemView holders.
 */
public class ItemListAdapter extends BaseAdapter {
	/**
	 * Not typed, so the DutyRecord rule is kept only by callers of addItems.
	 */
	List items=new ArrayList();
	LayoutInflater inflater;
	int layoutId;
	public ItemListAdapter(Context context,int layoutId) {
		inflater=LayoutInflater.from(context);
		this.layoutId=layoutId;
	}
	/**
	 * Every added item must be a DutyRecord, or this cast fails when the row is drawn.
	 */
	public DutyRecord getItemAt(int index){
		return (DutyRecord)items.get(index);
	}
	public void clear(){
		items.clear();
		notifyDataSetChanged();
	}
	/**
	 * Appends, so calling it twice with the same list shows every record twice.
	 */
	public void addItems(List items){
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	public int getCount() {
		return items.size();
	}

	public Object getItem(int index) {
		return getItemAt(index);
	}

	/**
	 * Each row returns id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View recycledView, ViewGroup parent) {
		ClockItemView holder;
		if(recycledView==null){
			View view;
			// When the constructor got 0, rows use the shared record-item layout.
			if(layoutId==0){
				view=inflater.inflate(R.layout.act_record_item, null);
			}else{
				// Inflated with no parent, so the row's root layout parameters are not sized
				// against the list.
				view=inflater.inflate(layoutId, null);
			}
			holder=new ClockItemView();
			holder.initView(view);
			view.setTag(holder);
			recycledView=view;			
		}else{
			holder=(ClockItemView)recycledView.getTag();
		}
		holder.bind(getItemAt(position));
		return recycledView;
	}

}
