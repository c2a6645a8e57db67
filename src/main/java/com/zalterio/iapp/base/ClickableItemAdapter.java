/*
 * List adapter over clickable records, where each record makes its own view holder. A new row
 * inflates either the given layout or a default one. The record at that position then creates the
 * holder and hands it the current click listener, and a reused row only rebinds that holder to the
 * record now shown. The add, remove and clear methods change the backing list and refresh the list
 * view.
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

public class ClickableItemAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private List items = new ArrayList();
    int layoutRes;
    View.OnClickListener clickListener;

    public ClickableItemAdapter(Context context, int layoutRes) {
        inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
    }

    public List getItems() {
        return items;
    }
    
    /**
     * Positions outside 0 to size-1 are ignored here, unlike getEntry, which throws for them.
     */
    public void removeAt(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holders receive the listener only when getView inflates a new row; the refresh is skipped
     * when the list is empty.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        if (items != null && items.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void removeItem(ClickableRecord item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ClickableRecord getEntry(int position) {
        return (ClickableRecord) items.get(position);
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
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ClickableItemHolder holder;
        ClickableRecord record = getEntry(position);
        if (view == null) {
            // A layoutRes of 0 selects the default record layout.
            if (layoutRes == 0) {
                view = inflater.inflate(R.layout.act_record_item, null);
            } else {
                view = inflater.inflate(layoutRes, null);
            }
            holder = record.createHolder();
            holder.initView(view, clickListener);
            view.setTag(holder);
        } else {
            holder = (ClickableItemHolder) view.getTag();
        }
        holder.bindItem(record);

        return view;
    }
}
