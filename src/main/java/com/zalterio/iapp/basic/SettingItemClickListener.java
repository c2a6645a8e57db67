/*
 * Opens InfoEditorActivity for the tapped setting row, or the photo dialog for the photo row. The
 * view id picks an editor type: 2 for phone, 3 for email, 4 for about, which also takes the about
 * title. The phone and email rows pass the current employee's phone and email.
 */
package com.zalterio.iapp.basic;

import android.content.Intent;
import android.view.View;

import com.zalterio.iapp.R;

class SettingItemClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An unmatched id still starts the editor, with type -1, the editor title and the initial
        // phone and email values.
        int editType = -1;
        String phone = "";
        String email = "";
        String title = activity.getString(R.string.btn_editor);
        switch (v.getId()) {
            case R.id.person_photo:
                activity.showPhotoDialog();
                // The early return keeps the photo row from starting the editor.
                return;
            case R.id.person_phone:
                // With no employee loaded, phone and email keep their initial values.
                if (activity.employee != null) {
                    phone = activity.employee.phone;
                    email = activity.employee.email;
                }
                editType = 2;
                break;
            case R.id.person_email:
                if (activity.employee != null) {
                    phone = activity.employee.phone;
                    email = activity.employee.email;
                }
                editType = 3;
                break;
            case R.id.person_about:
                editType = 4;
                title = activity.getString(R.string.basic_about);
                break;
        }
        Intent intent = new Intent(activity.getBaseContext(), InfoEditorActivity.class);
        intent.putExtra("editor-type", editType);
        intent.putExtra("bar-title-str", title);
        intent.putExtra("editor-phone", phone);
        intent.putExtra("editor-email", email);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
