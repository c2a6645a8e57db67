/*
 * Builds the "more" menu from a table of rows. Each row inflates one item view. Each clickable
 * view carries its row index as id and the whole row array as tag, so one shared listener can tell
 * the entries apart.
 */
package com.zalterio.iapp.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.util.AppInitializer;

public class MoreActivity extends TitleBarActivity {
	final String emptyText = "";
	final String versionFormat = "(当前版本：%s)";
	private Object[][] items;

	public void addMenuItems(int menuId, Object[][] menuItems, final View.OnClickListener listener) {
		LinearLayout layout = (LinearLayout) findViewById(menuId);
		LayoutInflater inflater = getLayoutInflater();
		View item;
		// The last row hides its divider line.
		for (int i = 0; i < menuItems.length; i++) {
			item = inflater.inflate(R.layout.act_more_view_item, null);
			((TextView) item.findViewById(R.id.title)).setText((String) menuItems[i][0]);
			if(i == menuItems.length - 1){
				item.findViewById(R.id.line).setVisibility(View.GONE);
			}
			View clickable = item.findViewById(R.id.item);
			View arrow = item.findViewById(R.id.right);
			((TextView) item.findViewById(R.id.desc)).setText((String) menuItems[i][4]);
			// Column 2 holds a View visibility constant, unboxed here.
			arrow.setVisibility((Integer) menuItems[i][2]);
			// Ids follow the table order from 0, and the row itself is the tag, so reordering the
			// table changes which id each entry gets.
			clickable.setId(i);
			clickable.setTag(menuItems[i]);
			clickable.setOnClickListener(listener);
			layout.addView(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_more);
		initBar(new ActionItem(), null);
		
		String versionText = String.format(versionFormat, AppInitializer.getVersionName(this));
		// each row: title, url, arrow visibility, page zoom, description
		items = new Object[][] {
				{ "公司简介", "file:///android_asset/zalterio.html", View.VISIBLE, 100, null },
				{ "入职指南", "file:///android_asset/entryGuide_1.htm", View.VISIBLE, 100, null },
				{ "劳动合同签订指南 ", "file:///android_asset/entryGuide_2.htm", View.VISIBLE, 100, null },
				{ "邮件设置说明", "file:///android_asset/emailHelp.html", View.VISIBLE, 100, null },
				{ "公司网站", "http://www.company.example", View.INVISIBLE, 100, null },
				{ "更新最新版本", emptyText, View.INVISIBLE, 100, versionText }
		};
		
		addMenuItems(R.id.add_more, items, itemClickListener);
	}
	
	public MoreActivity() {
		super();
	}
	
	/**
	 * A field initializer, so it runs in the constructor and is ready before onCreate hands it to
	 * addMenuItems.
	 */
	View.OnClickListener itemClickListener = new MoreItemClickListener(this);
}
