/*
 * Click handler that asks the info editor activity to save the edit, whichever view was clicked.
 */
package com.zalterio.iapp.basic;

import android.view.View;

class InfoEditorSaveListener implements View.OnClickListener {

    final InfoEditorActivity activity;

    InfoEditorSaveListener(InfoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveEdit();
    }
}
