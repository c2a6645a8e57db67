package com.zalterio.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The media store's part: when the app hands the camera a file to write, the framework "scans"
 * it and gets the file's own address back, which the camera then writes; a picture added here,
 * as a gallery holds it, is found by its content address with its file's path.
 */
public class MediaStand extends ContentProvider {
	static final List<String> pictures = new ArrayList<>();

	/** Adds a picture to the gallery and returns its content address. */
	public static Uri add(File picture) {
		pictures.add(picture.getPath());
		return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + pictures.size());
	}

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
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { pictures.get(Integer.parseInt(uri.getLastPathSegment()) - 1) });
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
