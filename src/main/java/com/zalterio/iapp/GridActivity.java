/*
 * Shows a grid of menu entries chosen by the activity's titleId and opens the matching activity on
 * tap. Each menu is three parallel arrays (title string, icon, target class) that buildItems zips
 * into GridItem objects. loadMenu picks the arrays by menu id and hands them to a GridAdapter, and
 * onGridItemClick reads the GridItem back from the tapped view's tag.
 */
package com.zalterio.iapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.GridAdapter;
import com.zalterio.iapp.base.GridItem;
import com.zalterio.iapp.hr.ApplyAboutActivity;
import com.zalterio.iapp.hr.ApplyActivity;
import com.zalterio.iapp.hr.ApproveActivity;
import com.zalterio.iapp.hr.RecordActivity;

import java.util.ArrayList;
import java.util.List;

public class GridActivity extends TitleBarActivity {

	static final int[] recordTitles = { R.string.hr_record_clock };
	static final int[] recordIcons = { R.drawable.work_todo };
    static final Class[] recordClasses = { RecordActivity.class };

	/**
	 * Four entries; the first three open ApplyActivity and differ only by title id, which the
	 * target receives as "bar-title-id".
	 */
	static final int[] applyTitles = { R.string.hr_apply_leave, R.string.hr_apply_trip, R.string.hr_apply_fill,
			R.string.hr_apply_about };
	static final int[] applyIcons = { R.drawable.work_todo, R.drawable.work_todo, R.drawable.work_todo,
			R.drawable.work_todo };
	static final Class[] applyClasses = { ApplyActivity.class, ApplyActivity.class, ApplyActivity.class,
			ApplyAboutActivity.class };

	static final int[] approveTitles = { R.string.hr_approve_leave, R.string.hr_approve_trip, R.string.hr_approve_fill };
	static final int[] approveIcons = { R.drawable.work_todo, R.drawable.work_todo, R.drawable.work_todo };
	static final Class[] approveClasses = { ApproveActivity.class, ApproveActivity.class, ApproveActivity.class };

	protected int onGridItemClick(AdapterView parent, View view, int pos, long id) {
		// Relies on the adapter having set each cell view's tag to its GridItem.
		GridItem item = (GridItem)view.getTag();
		
		if(item.targetClass != null) {
			Intent intent = new Intent(this, item.targetClass);
			// The target reads its title from this extra, so one class can serve several entries.
			intent.putExtra("bar-title-id", item.textRes);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
			        R.anim.slide_out_left);
		}
		
		// Returns 1 on every tap, whether or not an activity was started.
		return 1;
	}

	/**
	 * Index i of all three arrays forms item i. icons and targetClasses must be at least as long
	 * as texts, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	List buildItems(int[] texts, int[] icons, Class[] targetClasses) {
		int n = texts.length;
		List<GridItem> items = new ArrayList<GridItem>(n);

		for (int i = 0; i < n; i++) {
			items.add(new GridItem(texts[i], icons[i], R.drawable.grid_bg, targetClasses[i]));
		}

		return items;
	}

	void loadMenu(int menuId) {
		List<GridItem> items = null;
		
		// A menu id that matches none of the three cases leaves items null, and that null is still
		// passed to GridAdapter.
		switch (menuId) {
		case R.string.hr_record:
			items = buildItems(recordTitles, recordIcons, recordClasses);
			break;
		case R.string.hr_apply:
			items = buildItems(applyTitles, applyIcons, applyClasses);
			break;
		case R.string.hr_approve:
			items = buildItems(approveTitles, approveIcons, approveClasses);
			break;
		}

		GridView gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setAdapter(new GridAdapter(getLayoutInflater(), items));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_grid);
		initBar(new ActionItem(), null);
		
		// titleId is inherited and selects which of the three menus is shown.
		loadMenu(titleId);
	}
}
