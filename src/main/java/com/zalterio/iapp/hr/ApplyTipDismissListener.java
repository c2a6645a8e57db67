/*
 * Dismisses the tip overlay when it is tapped. It frees the image, hides the view, records the
 * "show-tip" flag in preferences and then lets the screen rotate freely again.
 */
package com.zalterio.iapp.hr;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

class ApplyTipDismissListener implements View.OnClickListener {
	final ApplyActivity activity;
	final ImageView imageView;
	final SharedPreferences preferences;

	ApplyTipDismissListener(ApplyActivity activity, ImageView imageView,
			SharedPreferences preferences) {
		this.activity = activity;
		this.imageView = imageView;
		this.preferences = preferences;
	}

	@Override
	public void onClick(View v) {
		// The drawable is dropped before hiding so that the image is released, not just made
		// invisible.
		this.imageView.setImageDrawable(null);
		this.imageView.setVisibility(View.GONE);
		// commit writes the flag before it returns; its success result is not checked.
		this.preferences.edit().putBoolean("show-tip", true).commit();
		// Release any fixed orientation once the tip is gone
		if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
			this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
}
