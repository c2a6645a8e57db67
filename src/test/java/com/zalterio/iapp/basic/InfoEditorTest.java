/*
 * Tests the single-field editor for the signed-in employee's contact details. A successful save
 * finishes the editor, shows the success toast and refreshes the profile beneath it, while an
 * error reply keeps the editor open. save() types the text and clicks the first item of the right
 * bar, the editor's save action.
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
import com.zalterio.iapp.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class InfoEditorTest extends AppTestCase {
	void save(Activity editor, String text) {
		((EditText) editor.findViewById(R.id.edit_text)).setText(text);
		((ViewGroup) editor.findViewById(R.id.bar_right)).getChildAt(0).performClick();
	}

	@Test
	public void newPhoneIsSavedAndShownOnTheProfile() throws Exception {
		saveSession("zhangsan", 586);
		// The main screen's photo view opens the profile screen, and its phone row opens the
		// editor.
		host.launch(LoadingActivity.class).findViewById(R.id.photo).performClick();
		host.settle();
		Activity setting = host.top();
		setting.findViewById(R.id.person_phone).performClick();
		host.settle();
		Activity editor = host.top();
		assertTrue(editor instanceof InfoEditorActivity);

		save(editor, "13912345678");
		host.settle();

		assertTrue(editor.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(setting, host.top());
		assertEquals("13912345678", ((TextView) setting.findViewById(R.id.phone)).getText().toString());
		// The email must be unchanged, so the save touched only the phone.
		assertEquals("zhangsan@corp.example", ((TextView) setting.findViewById(R.id.email)).getText().toString());
		// The server keeps its data in target/server/company.json, with employee 586 as the first
		// entry; its Phone shows the change was stored and not only displayed.
		JSONObject kept = new JSONObject(new String(Files.readAllBytes(new File("target/server/company.json").toPath()),
				StandardCharsets.UTF_8)).getJSONArray("employees").getJSONObject(0);
		assertEquals("13912345678", kept.getString("Phone"));
	}

	@Test
	public void anErrorReplyKeepsTheEditorOpen() {
		saveSession("zhangsan", 586);
		host.launch(LoadingActivity.class);
		// An employee id of 999 in the session is what makes the server answer this save with an
		// error.
		UserSession.getInstance().setEmployeeId(999);
		// editor-type 3, together with the phone and email extras, sets the editor up directly,
		// without going through the profile screen.
		Activity editor = host.launch(new Intent(host.app, InfoEditorActivity.class).putExtra("editor-type", 3)
				.putExtra("editor-phone", "13800000586").putExtra("editor-email", "zhangsan@corp.example"));

		save(editor, "zs@corp.example");
		host.settle();

		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertEquals(editor, host.top());
	}
}
