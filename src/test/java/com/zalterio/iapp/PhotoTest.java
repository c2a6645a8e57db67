/*
 * With a saved session for employee 615, launching the app must download that employee's photo,
 * record its path under the default preference "photo-path", broadcast the change with that path
 * as the "image-path" extra, and show the picture in the main screen's photo view. photoPath()
 * reads the preference afresh on each call, so the wait can poll it until the download has stored
 * its path.
 */
package com.zalterio.iapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTestCase {
	String photoPath() {
		return PreferenceManager.getDefaultSharedPreferences(host.app).getString("photo-path", null);
	}

	@Test
	public void ownPhotoIsSavedAnnouncedAndShownOnTheMainScreen() throws Exception {
		saveSession("wangwu", 615);

		Activity main = host.launch(LoadingActivity.class);
		// The photo arrives asynchronously, so the test polls the preference for up to 10 seconds
		// instead of racing the download; settle then lets the main screen apply the picture.
		assertTrue(host.waitFor(() -> photoPath() != null, 10000));
		host.settle();

		File photo = new File(photoPath());
		assertEquals("615.png", photo.getName());
		// Byte-for-byte equality with the server's file for id 615 shows the stored file is the
		// download, unchanged.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/615.png").toPath()),
				Files.readAllBytes(photo.toPath()));
		boolean announced = false;
		// One matching broadcast is enough; the |= keeps the flag true once set, whatever
		// broadcasts follow it.
		for (Intent sent : shadowOf(host.app).getBroadcastIntents()) {
			announced |= "com.zalterio.iapp.IMAGE_CHANGE_ACTION".equals(sent.getAction())
					&& photo.equals(new File(sent.getStringExtra("image-path")));
		}
		assertTrue(announced);
		// The photo view's drawable is cast to BitmapDrawable so its pixels can be read; the
		// centre is sampled because that is where the round photo is.
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.photo)).getDrawable()).getBitmap();
		// The centre of the round photo has the colour of the stand-in's picture of this user.
		assertEquals(0xFF81C784, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}
}
