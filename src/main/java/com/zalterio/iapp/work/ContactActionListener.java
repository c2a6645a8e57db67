/*
 * Handles taps on the phone and email fields of a contact row, taking the Contact from the view's
 * tag. A phone tap opens the dialer with the number, plays a slide transition and records the call
 * through ApiDatabase.saveCallNow. An email tap hands the address to AppInitializer.sendEmail. A
 * null or empty value does nothing.
 */
package com.zalterio.iapp.work;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.service.ApiDatabase;
import com.zalterio.util.AppInitializer;

class ContactActionListener implements View.OnClickListener {
	
	final AddressActivity activity;
	ContactActionListener(AddressActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.item_phone:
			// The tag is the Contact that ContactViewHolder.bind attached to this view.
			Contact contact = (Contact) view.getTag();
			if (null != contact.getPhone() && contact.getPhone().length() > 0) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+contact.getPhone()));			
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);	
				ApiDatabase.getInstance(activity.getApplicationContext()).saveCallNow(contact,false);
			}
			break;

		case R.id.item_email:
			contact = (Contact) view.getTag();
			if (null != contact.getEmail() && contact.getEmail().length() > 0) {
				
				AppInitializer.sendEmail(activity, contact.getEmail(),true);
			}
			break;
		}
	}

}
