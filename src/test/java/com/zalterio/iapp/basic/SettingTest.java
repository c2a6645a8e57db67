/*
 * Covers the profile screen's avatar flow. The source dialog offers the camera at row 0 and the
 * gallery at row 1; the chosen picture goes to the PhotoCrop screen, and confirming the crop
 * uploads it, so the server's data no longer names the old photo file. The first test also checks
 * that the main screen shows the new avatar once the profile closes. Native graphics mode is
 * needed because the tests write and read real bitmap pixels.
 */
package com.zalterio.iapp.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.host.MediaStand;
import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.LoadingActivity;
import com.zalterio.iapp.MainActivity;
import com.zalterio.iapp.R;
import com.zalterio.image.PhotoCrop;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest extends AppTestCase {
	@Test
	public void profileShowsTheOwnRecordAndANewAvatarReachesServerAndMainScreen() throws Exception {
		saveSession("zhangsan", 586);
		Activity main = host.launch(LoadingActivity.class);
		main.findViewById(R.id.photo).performClick();
		host.settle();
		Activity setting = host.top();
		assertEquals("张三", ((TextView) setting.findViewById(R.id.employeeName)).getText().toString());
		assertEquals("13800000586", ((TextView) setting.findViewById(R.id.phone)).getText().toString());

		// Avatar, from the camera: the camera app writes its picture where it was asked to.
		setting.findViewById(R.id.person_photo).performClick();
		// The latest dialog is the source chooser; row 0's view is built from its adapter so there
		// is a view to pass to the click.
		ListView sources = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
		host.settle();
		Intent camera = host.external.get(host.external.size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFFFF9800);
		// The capture intent's output URI is where the app will look for the picture, so a 300 by
		// 400 PNG is written there, with its folders created first, before RESULT_OK comes back.
		File taken = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		taken.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(taken)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data intent, as from a camera that only wrote to the requested
		// file.
		shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
		host.settle();
		Activity crop = host.top();
		assertTrue(crop instanceof PhotoCrop);
		((ViewGroup) crop.findViewById(R.id.bar_right)).getChildAt(0).performClick();
		// The upload counts as done once the server data no longer contains "586.png"; the wait
		// polls for that, as there is no callback to hook.
		assertTrue(host.waitFor(() -> !server.data.toString().contains("\"586.png\""), 10000));
		host.settle();

		// photoPath is the cropped file the screen uploaded, and its bytes must equal the file
		// stored under the name now in the employee's photo field.
		File cropped = new File(((SettingActivity) setting).photoPath);
		String stored = server.data.getJSONArray("employees").getJSONObject(0).getString("photo");
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), Files.readAllBytes(new File("target/server", stored).toPath()));
		setting.finish();
		host.settle();
		// Finishing the profile must return to the main screen, which is where the new avatar has
		// to show.
		assertTrue(host.top() instanceof MainActivity);
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.photo)).getDrawable()).getBitmap();
		int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		// Cropping and scaling may shift colours slightly, so the red and green bytes each need
		// only lie within 8 of 0xFF and 0x98, the bytes of the erased colour; a centre of
		// 0xFFFE9A00 differs by 1 and 2 and passes.
		assertTrue(Integer.toHexString(centre), Math.abs(((centre >> 16) & 0xFF) - 0xFF) < 8
				&& Math.abs(((centre >> 8) & 0xFF) - 0x98) < 8);
	}

	@Test
	public void anAvatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
		saveSession("lisi", 601);
		host.launch(LoadingActivity.class).findViewById(R.id.photo).performClick();
		host.settle();
		Activity setting = host.top();
		// the camera's return to a screen recreated meanwhile has no picture to crop
		((SettingActivity) setting).onActivityResult(2, Activity.RESULT_OK, null);
		// No crop screen was started; the profile is still on top.
		assertTrue(host.top() == setting);
		// A 200 by 200 PNG in the cache directory is the picture to pick; the value MediaStand.add
		// returns for it is set as the pick result's data URI.
		File picture = new File(host.app.getCacheDir(), "gallery.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		setting.findViewById(R.id.person_photo).performClick();
		ListView sources = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
		host.settle();
		Intent gallery = host.external.get(host.external.size() - 1);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(MediaStand.add(picture)));
		host.settle();
		// The crop screen gets the picked file's own path as "image-path", so the returned URI was
		// resolved back to that file.
		assertEquals(picture.getPath(), host.top().getIntent().getStringExtra("image-path"));
		((ViewGroup) host.top().findViewById(R.id.bar_right)).getChildAt(0).performClick();

		// As in the camera test, the upload is done once "601.png" is gone from the server data.
		assertTrue(host.waitFor(() -> !server.data.toString().contains("\"601.png\""), 10000));
	}
}
