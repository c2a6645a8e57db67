/*
 * Handles a tap in the attachment menu dialog. Position 2 opens the attachment in the image
 * viewer, and every other position is passed to openImageSource.
 */
package com.zalterio.iapp.hr.apply;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.ImageViewActivity;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener {

	final ApplyAddLeaveActivity activity;
	final String path;
	final Dialog dialog;

	AttachmentItemClickListener(ApplyAddLeaveActivity activity, String path, Dialog dialog) {
		this.activity = activity;
		this.path = path;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// A local photoFile is preferred over the remote path. If neither exists, nothing opens,
		// but the dialog is still dismissed.
		if (position == 2) {
			if (activity.photoFile != null) {
				Intent intent = new Intent(activity.getBaseContext(), ImageViewActivity.class);
				intent.putExtra("image-local-path", activity.photoFile.getAbsolutePath());
				intent.putExtra("bar-title-id", R.string.item_view_file);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			else if (activity.leave != null && !TextUtils.isEmpty(path)) {
				Intent intent = new Intent(activity.getBaseContext(), ImageViewActivity.class);
				intent.putExtra("bar-title-id", R.string.item_view_file);
				intent.putExtra("imageUrl", path);
				intent.putExtra("imageName", activity.leave.getAttachmentName());
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}else
			activity.openImageSource(position);
		// Runs after every branch, so the menu closes whichever row was tapped.
		dialog.dismiss();
	}
}
