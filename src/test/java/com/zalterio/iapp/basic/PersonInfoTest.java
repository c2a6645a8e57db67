/*
 * The person info screen for signed-in employee 601 must open read-only. Its right bar item
 * switches it into edit mode and relabels itself. A second click saves, shows the toast, finishes
 * the screen and writes the new email into the server data, while the phone is left as it was.
 */
package com.zalterio.iapp.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.LoadingActivity;
import com.zalterio.iapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonInfoTest extends AppTestCase {
	@Test
	public void editAndDoneSaveTheOwnPhoneAndEmail() throws Exception {
		saveSession("lisi", 601);
		host.launch(LoadingActivity.class);
		Activity info = host.launch(new Intent(host.app, PersonInfoActivity.class).putExtra("bar-title-id", R.string.basic_person));
		EditText email = (EditText) info.findViewById(R.id.email);
		assertEquals("李四", ((TextView) info.findViewById(R.id.employeeName)).getText().toString());
		assertEquals("lisi@corp.example", email.getText().toString());
		assertFalse(email.isEnabled());

		// One bar item serves as both edit and done; its text tells which mode the screen is in.
		TextView toggle = (TextView) ((ViewGroup) info.findViewById(R.id.bar_right)).getChildAt(0);
		toggle.performClick();
		assertTrue(email.isEnabled());
		assertEquals(info.getString(R.string.btn_done), toggle.getText().toString());
		email.setText("li.si@corp.example");
		toggle.performClick();
		host.settle();

		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
		// Employee 601 is the second entry of the server's employees array.
		assertEquals("li.si@corp.example", server.data.getJSONArray("employees").getJSONObject(1).getString("Email"));
		assertEquals("13800000601", server.data.getJSONArray("employees").getJSONObject(1).getString("Phone"));
	}
}
