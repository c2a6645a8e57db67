package com.zalterio.iapp.hr.apply;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import android.preference.PreferenceManager;

import com.zalterio.host.Host;
import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.LoadingActivity;
import com.zalterio.iapp.LoginActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Signs a user in and works the HR forms as the user does: rows, dialogs and the bar's words. */
abstract class HrFormCase extends AppTestCase {
	void login(String user, String pwd) {
		Activity login = host.launch(LoadingActivity.class);
		signIn(login, user, pwd);
		assertTrue(host.waitFor(() -> !(host.top() instanceof LoginActivity), 10000));
		host.settle();
	}

	/** Another user signs in on the same device, after the first one's session is gone. */
	void switchUser(String user, String pwd) {
		PreferenceManager.getDefaultSharedPreferences(host.app).edit().clear().commit();
		UserSession.getInstance().clearInstance();
		host = new Host();
		login(user, pwd);
	}

	/** Starts the screen as its list does: its title and, for a record, its id as current-id. */
	Activity open(Class<? extends Activity> screen, int title, String currentId) {
		Intent intent = new Intent(host.app, screen).putExtra("bar-title-id", title);
		return host.launch(currentId == null ? intent : intent.putExtra("current-id", currentId));
	}

	/** The words on the bar's right, in order. */
	static String bar(Activity screen) {
		ViewGroup right = (ViewGroup) screen.findViewById(R.id.bar_right);
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < right.getChildCount(); i++) {
			words.append(words.length() == 0 ? "" : " ").append(((TextView) right.getChildAt(i)).getText());
		}
		return words.toString();
	}

	void tapBar(Activity screen, String word) {
		ViewGroup right = (ViewGroup) screen.findViewById(R.id.bar_right);
		for (int i = 0; i < right.getChildCount(); i++) {
			if (word.contentEquals(((TextView) right.getChildAt(i)).getText())) {
				right.getChildAt(i).performClick();
			}
		}
		host.settle();
	}

	/** Sets the date and time in the open date-time dialog and confirms it. */
	static void pickDateTime(int year, int month, int day, int hour, int minute) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
		((TimePicker) dialog.findViewById(R.id.time_picker)).setHour(hour);
		((TimePicker) dialog.findViewById(R.id.time_picker)).setMinute(minute);
		dialog.findViewById(R.id.confirm).performClick();
	}

	static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	/** The application of the HR store's list with that id, as the server keeps it now. */
	JSONObject stored(String kind, int id) throws Exception {
		return server.data.getJSONObject("hr").getJSONArray(kind).getJSONObject(indexOf(kind, id));
	}

	int indexOf(String kind, int id) throws Exception {
		for (int i = 0; i < server.data.getJSONObject("hr").getJSONArray(kind).length(); i++) {
			if (server.data.getJSONObject("hr").getJSONArray(kind).getJSONObject(i).getInt("ID") == id) {
				return i;
			}
		}
		return -1;
	}
}
