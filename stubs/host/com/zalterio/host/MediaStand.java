package com.zalterio.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * The media store's part the framework plays when the app hands the camera a file to write: it
 * "scans" the file and answers with the file's own address, which the camera then writes.
 */
public class MediaStand extends ContentProvider {
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return out;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return null;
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
