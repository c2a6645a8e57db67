/*
 * Opens the record query dialog for the selected tab, with four fixed scope labels and four fixed
 * type labels.
 */
package com.zalterio.iapp.hr;

import android.view.View;

class RecordSearchClickListener implements View.OnClickListener {

	RecordSearchClickListener(RecordActivity activity) {
		this.activity = activity;
	}

	final RecordActivity activity;

	@Override
	public void onClick(View v) {
		String[] scopes = new String[] { "前7天内", "前15天内", "前一个月内",
				"前三个月内" };
		String[] types = new String[] { "病假", "事假", "年假", "补签" };
		// The arrays are built anew on each click, and the selected tab tells the dialog which
		// list it is querying.
		this.activity.showQueryDialog(this.activity.tabWidget.getSelectedTab(),
				scopes, types);
	}
}
