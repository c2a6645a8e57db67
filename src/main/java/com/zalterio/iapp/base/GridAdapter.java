/*
 * Adapter for a grid of GridItem cells, each showing a text label, a background drawable behind
 * the icon and an optional count badge. The caller supplies the item list, which may be null and
 * then yields an empty grid. setEntryNumber updates one item's badge count and refreshes the grid.
 */
package com.zalterio.iapp.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.util.AppUtils;

import java.util.List;

/**
 * Adapter for grid view
 * 
 */
public class GridAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Resources resources;
    int cornerRadius;
    List items;
    int selectedIndex = -1;

    public GridAdapter(LayoutInflater inflater, List items) {
        this.inflater = inflater;
        this.resources = inflater.getContext().getResources();
        cornerRadius = resources.getDimensionPixelSize(R.dimen.gbg_corner_radius);
        this.items = items;
    }

    public GridItem getEntry(int position) {
        // Returns null only when there is no list; an out-of-range position on a real list throws.
        return items == null ? null : (GridItem) items.get(position);
    }

    public List getItems() {
        return items;
    }
    
    /**
     * Ignores indexes outside the list. Example: setEntryNumber(2, 5) on three items gives the
     * third cell a badge of 5.
     */
    public void setEntryNumber(int index, int newNumber) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        getEntry(index).setNumber(newNumber);
        notifyDataSetChanged();
    }
    
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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

        View iconBg;

        if (view == null) {
            view = inflater.inflate(R.layout.grid_item, null);
        }

        GridItem item = getEntry(position);

        ((TextView) view.findViewById(R.id.text)).setText(item.textRes);

        ImageView numView = (ImageView) view.findViewById(R.id.icon_num);
        // A count of 0 hides the badge; INVISIBLE rather than GONE keeps the badge's space in the
        // layout.
        if (item.getNumber() != 0) {
            Bitmap bmp = AppUtils.createCountBadge(inflater.getContext(), item.getNumber());
            if (bmp != null)
                numView.setBackgroundDrawable(new BitmapDrawable(bmp));
            numView.setVisibility(View.VISIBLE);
        } else {
            numView.setVisibility(View.INVISIBLE);
        }

        view.findViewById(R.id.layout);
        iconBg = view.findViewById(R.id.icon_bg);
        iconBg.setBackgroundDrawable(item.getBackground());

        // The cell's tag holds its GridItem, so a click handler can read the item back from the
        // clicked view.
        view.setTag(item);
        return view;
    }
}
