/*
 * Opens ImageViewActivity for the leave's attachment, passing its URL and name plus the title
 * string resource, and slides the new screen in from the right. It reads owner.leave at click
 * time, so onCreate must already have set it.
 */
package com.zalterio.iapp.hr.apply;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.ImageViewActivity;

class OpenLeaveImageListener implements View.OnClickListener {

	final ApproveLeaveActivity2 owner;

	OpenLeaveImageListener(ApproveLeaveActivity2 owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		Intent intent = new Intent(owner, ImageViewActivity.class);
		intent.putExtra("bar-title-id", R.string.item_view_file);
		intent.putExtra("imageUrl", owner.leave.getAccessoryUrl());
		intent.putExtra("imageName", owner.leave.getAccessoryName());
		owner.startActivity(intent);
		owner.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);

	}

}
