/*
 * Builds the mail home screen: action-bar buttons for composing and settings, plus a menu inflated
 * from menuItems with one row per entry. Each row's clickable view carries its index as id and its
 * whole entry as tag. EmailTagClickListener can therefore read the target activity and flag from
 * the clicked view.
 */
package com.zalterio.iapp.email;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;

import java.util.HashMap;
import java.util.Map;

public class EmailMainActivity extends TitleBarActivity {
	/**
	 * Rows are {title, activity class, flag}; the title also keys viewMap.
	 */
	private static final Object[][] menuItems = new Object[][]{
		{"收件箱", EmailReceiverActivity.class, true},
		{"已发送", EmailSendActivity.class, false},
	};
	private View.OnClickListener newMailListener = new NewMailClickListener(this);
	private View.OnClickListener settingListener = new SettingClickListener(this);
	Map viewMap;
	/**
	 * viewMap maps each title to that row's description TextView so a row's text can be updated
	 * later; a repeat call empties the map first.
	 */
	public void addMenuItems(int layoutId, Object[][] items,
			View.OnClickListener listener) {
		if(viewMap == null){
			viewMap = new HashMap<String, TextView>();
		}else{
			viewMap.clear();
		}
		LinearLayout pLayout = (LinearLayout) findViewById(layoutId);
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < items.length; i++) {
			View view = inflater.inflate(R.layout.act_email_view_item, null);
			((TextView) view.findViewById(R.id.title))
					.setText((String) items[i][0]);
			// The last row hides its divider line.
			if (i == items.length - 1) {
				view.findViewById(R.id.line).setVisibility(View.GONE);
			}
			TextView descript = (TextView) view.findViewById(R.id.descript);
			viewMap.put((String) items[i][0], descript);
			View itemView = view.findViewById(R.id.item);
			itemView.setId(i);
			itemView.setTag(items[i]);
			itemView.setOnClickListener(listener);
			pLayout.addView(view);
		}
	}
	View.OnClickListener itemClickListener = new EmailTagClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_email_main);
		ActionItem leftItem = new ActionItem();
		ActionItem compose = new ActionItem("写邮件")
		.setListener(newMailListener);
		ActionItem setting = new ActionItem("设置")
		.setListener(settingListener);
		initBar(leftItem, new ActionItem[]{compose, setting});
		addMenuItems(R.id.add_main, menuItems, itemClickListener);
	}
}
