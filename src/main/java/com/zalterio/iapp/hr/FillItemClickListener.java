/*
 * Opens ApproveDetailActivity for the tapped fill row, passing the row under key "fill" and the
 * title string id.
 */
package com.zalterio.iapp.hr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApproveDetailActivity;

class FillItemClickListener implements AdapterView.OnItemClickListener {
	final ApproveActivity activity;

	FillItemClickListener(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent(this.activity, ApproveDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("fill", this.activity.fillAdapter.getEntry(pos));
		bundle.putSerializable("bar-title-id", R.string.hr_approve_fill);
		intent.putExtras(bundle);
		// Request code 3 tells this result apart from the leave (1) and trip (2) detail screens.
		this.activity.startActivityForResult(intent, 3);
		// Called right after starting the activity so the slide animation applies to that
		// transition.
		this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
