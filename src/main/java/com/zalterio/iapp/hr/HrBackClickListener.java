/*
 * Handles the back button on the collaborative screen.
 */
package com.zalterio.iapp.hr;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.MainActivity;

class HrBackClickListener implements View.OnClickListener {
    final HrCollaborativeActivity activity;

    HrBackClickListener(HrCollaborativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When returnToMainOnBack is set, the screen starts MainActivity and finishes itself
        // instead of going back, so back leads to the main screen whatever screen came before.
        if (activity.returnToMainOnBack) {
            Intent i = new Intent(activity.getBaseContext(), MainActivity.class);
            activity.startActivity(i);
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
}
