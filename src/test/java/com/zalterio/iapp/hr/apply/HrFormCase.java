package com.zalterio.iapp.hr.apply;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Signs a user in and works the HR forms as the user does: rows, dialogs and the bar's words. */
abstract class HrFormCase extends AppTestCase {
	/** The files the media store was asked to scan, as the camera's target is handed to it. */
	static final List<String> scanned = new ArrayList<>();

	/**
	 * The framework's media store, as far as the camera (a file Uri to scan) and the gallery (the
	 * path of a picture's Uri) need it.
	 */
	public static class MediaStand extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			scanned.add(arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + scanned.size()));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			cursor.addRow(new Object[] { scanned.get(Integer.parseInt(uri.getLastPathSegment()) - 1) });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void startMediaStore() {
		Robolectric.setupContentProvider(MediaStand.class, "media");
	}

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
