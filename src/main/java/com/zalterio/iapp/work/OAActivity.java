/*
 * Shows the work module's entry menu as a grid of three tiles that open the add, query and to-do
 * flow screens. buildItems matches the four parallel arrays by index to build OAItem records. A
 * tap reads the tapped tile's OAItem from its view holder and starts the target activity, passing
 * the tile's title.
 */
package com.zalterio.iapp.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class OAActivity extends TitleBarActivity {
	
	/**
	 * The four arrays must keep the same length and order: index i of each describes the same
	 * tile.
	 */
	static final int[] titleIds = new int[] {
			R.string.work_add, R.string.work_query, R.string.work_todo
	};
	static final int[] iconIds = new int[] {
		R.drawable.work_new, R.drawable.work_query, R.drawable.work_todo,
	};
	static final int[] colorIds = new int[] {
		R.color.gbg_work_new, R.color.gbg_work_query, R.color.gbg_work_todo,
	};
	static final Class[] activityClasses = new Class[] {
		FlowAddActivity.class, FlowQueryActivity.class, FlowTodoActivity.class
	};
	
	private void initGrid() {
		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(new OAItemClickListener(this));
		ItemAdapter adapter = new ItemAdapter(this, R.layout.grid_item);
		gridView.setAdapter(adapter);
		
		List items = buildItems(titleIds, iconIds, colorIds, activityClasses);
		adapter.addItems(items);
	}
	
	void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped tile comes from the holder stored as the view's tag, not from the position.
		OAViewHolder holder = (OAViewHolder) view.getTag();
		OAItem item = holder.item;
		
		Intent intent = new Intent(this, item.target);
		intent.putExtra("bar-title-str", item.title);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	public List buildItems(int[] titles, int[] iconIds, int[] colorIds, Class[] activityClasses) {
		// The count comes from titles, so every other array needs at least that many entries or
		// indexing throws ArrayIndexOutOfBoundsException.
		int count = titles.length;
		List list = new ArrayList(count);
		for (int i=0; i<count; ++i) {
			list.add(new OAItem(this, titles[i], iconIds[i], colorIds[i], activityClasses[i]));
		}
		return list;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oa);
        initBar(new ActionItem(), null);
        initGrid();
    }
}
