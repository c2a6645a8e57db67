package com.zalterio.iapp.hr.apply;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.ImageViewActivity;

/**
 * Opens the leave record's attachment in ImageViewActivity.
 */
class ViewFileClickListener implements View.OnClickListener {
	final ApproveLeaveActivity activity;
	
	ViewFileClickListener(ApproveLeaveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.getBaseContext(), ImageViewActivity.class);
		i.putExtra("bar-title-id", R.string.item_view_file);	
		// The attachment url and name come from activity.model, so the model must be loaded before
		// this view can be tapped.
		i.putExtra("imageUrl", activity.model.getAttachmentUrl());
		i.putExtra("imageName", activity.model.getAttachmentName());
		activity.startActivity(i);
		// 指定切换动画
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

}
