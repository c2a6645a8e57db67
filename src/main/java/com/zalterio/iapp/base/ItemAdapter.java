/*
 * List adapter over records that each create their own view holder. A new row inflates either the
 * given layout or, when layoutRes is 0, a default record layout. The record at that position
 * creates the holder, which is stored in the row's tag; a reused row only rebinds that holder.
 * Adding and clearing items refreshes the list view.
 */
package com.zalterio.iapp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalterio.iapp.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List items = new ArrayList();
    int layoutRes;

    public ItemAdapter(Context context, int layoutRes) {
        inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    /**
     * Throws for a position outside the list; the cast fails if a stored object is not a Record.
     */
    public Record getEntry(int position) {
        return (Record) items.get(position);
    }

    public List getItems() {
        return items;
    }

    public void addItem(Record item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ItemHolder holder;
        Record record = getEntry(position);
        if (view == null) {
            if (layoutRes == 0) {
                view = inflater.inflate(R.layout.act_record_item, null);
            } else {
                view = inflater.inflate(layoutRes, null);
            }
            holder = record.createHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        holder.bindItem(record);

        return view;
    }
}
