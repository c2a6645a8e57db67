/*
 * Toggles a phone and an email field between locked and editable, using the clicked TextView's own
 * label as the state. When the label reads the edit label, it switches to the save label and
 * enables both fields. When it reads the save label, it switches back, locks both fields and sends
 * the trimmed phone and email to the activity's saveEmployee.
 */
package com.zalterio.iapp.basic;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;

class EditToggleListener implements View.OnClickListener {

    final PersonInfoActivity activity;

    final EditText phoneInput;

    final EditText emailInput;

    final String editLabel;

    final String saveLabel;

    EditToggleListener(PersonInfoActivity activity, String labelEdit, String labelSave, EditText phoneInput, EditText emailInput) {
        this.activity = activity;
        this.editLabel = labelEdit;
        this.saveLabel = labelSave;
        this.phoneInput = phoneInput;
        this.emailInput = emailInput;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a TextView, or this cast throws ClassCastException.
        TextView topNav = (TextView)v;
        String label = topNav.getText().toString();
        // A label matching neither stored label changes nothing.
        if (label.equals(editLabel)) {
            topNav.setText(saveLabel);
            phoneInput.setFocusableInTouchMode(true);
            phoneInput.setFocusable(true);
            phoneInput.setEnabled(true);
            emailInput.setFocusableInTouchMode(true);
            emailInput.setFocusable(true);
            emailInput.setEnabled(true);
        } else if (label.equals(saveLabel)){
            topNav.setText(editLabel);
            phoneInput.setFocusableInTouchMode(false);
            phoneInput.setFocusable(false);
            phoneInput.setEnabled(false);
            emailInput.setFocusableInTouchMode(false);
            emailInput.setFocusable(false);
            emailInput.setEnabled(false);
            // The fields are locked and the label reset before saving, so a JSONException only
            // prints a stack trace and leaves the screen in view mode.
            try {
                activity.saveEmployee(phoneInput.getText().toString().trim(), emailInput.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
