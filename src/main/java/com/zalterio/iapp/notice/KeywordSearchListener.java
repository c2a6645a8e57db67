/*
 * Runs a notice search when the soft keyboard's search action fires. It reads the keyword from the
 * activity's input box and reuses the activity's current kind and date range.
 */
package com.zalterio.iapp.notice;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class KeywordSearchListener implements TextView.OnEditorActionListener {

	final NoticeActivity activity;

	KeywordSearchListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = activity.keywordInput.getText().toString();
			activity.search(false, true, activity.kind, keyword,
					activity.startDate, activity.endDate);
		}
		// Not consuming the action lets the editor's default handling still run.
		return false;
	}

}
