/*
 * Robolectric tests, run with native graphics, of the photo crop screen. Each test writes a PNG to
 * the app's cache dir and launches PhotoCrop through Host, passing the picture's path and an
 * output path as extras. One test also zooms and drags its ZoomImageView with events built by
 * touch. Both then click the first child of bar_right and decode the saved file to check its shape
 * and colours.
 */
package com.zalterio.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalterio.host.Host;
import com.zalterio.iapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCropTest {
	@Test
	public void selectingSavesTheSquareInsideTheFrame() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File picked = new File(dir, "picked.png");
		Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		// Opaque fill with red 0x33 and blue 0x99, the two channels that the check at the end
		// reads back.
		source.eraseColor(0xFF336699);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			source.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File cropped = new File(dir, "cropped.jpg");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCrop.class)
				.putExtra("image-path", picked.getPath()).putExtra("return-image-path", cropped.getPath());

		Host host = new Host();
		Activity crop = host.launch(intent);
		((ViewGroup) crop.findViewById(R.id.bar_right)).getChildAt(0).performClick();

		// No pump follows the click, so Host has not popped the finishing activity and its shadow
		// still holds the result.
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(cropped.getPath());
		assertEquals(saved.getWidth(), saved.getHeight());
		int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
		// Red and blue may each be off by up to 7 levels once the saved file is decoded; the
		// pixel's hex is the failure message.
		assertTrue(Integer.toHexString(centre), Math.abs(((centre >> 16) & 0xFF) - 0x33) < 8
				&& Math.abs((centre & 0xFF) - 0x99) < 8);
	}

	/** A touch event at the given time with one pointer for each x, y pair. */
	static MotionEvent touch(long time, int action, float... xy) {
		// One pointer per x, y pair, with ids 0, 1, ... in order; an odd last value is dropped by
		// the halving.
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(time, time, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void doubleTapAndPinchZoomWithinLimitsAndDragMovesTheCrop() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File picked = new File(dir, "halves.png");
		// Blue overall, then red on the left half (x below 200) after the loop.
		Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		source.eraseColor(0xFF0000CC);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				source.setPixel(x, y, 0xFFCC0000);
			}
		}
		try (FileOutputStream out = new FileOutputStream(picked)) {
			source.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		File cropped = new File(dir, "moved.jpg");
		Host host = new Host();
		Activity crop = host.launch(new Intent(RuntimeEnvironment.getApplication(), PhotoCrop.class)
				.putExtra("image-path", picked.getPath()).putExtra("return-image-path", cropped.getPath()));
		ZoomImageView image = (ZoomImageView) ((ViewGroup) crop.findViewById(R.id.phpto_crop)).getChildAt(0);
		float fit = image.getScale();
		float cx = image.getWidth() / 2f;
		float cy = image.getHeight() / 2f;

		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, cx, cy));
		image.dispatchTouchEvent(touch(t + 50, MotionEvent.ACTION_UP, cx, cy));
		// The second tap starts 100 ms after the first ends; the test expects the pair to be read
		// as a double tap that doubles the fitted scale.
		image.dispatchTouchEvent(touch(t + 150, MotionEvent.ACTION_DOWN, cx, cy));
		image.dispatchTouchEvent(touch(t + 200, MotionEvent.ACTION_UP, cx, cy));
		// settle needs 40 quiet ticks of 50 ms, so the app clock moves on by at least 2 s and a
		// zoom run on the main looper is done before the scale is read.
		host.settle();
		assertEquals(2 * fit, image.getScale(), 0.01f);

		// Each gesture starts 1000 ms after the last, so its taps are not paired with earlier
		// ones.
		t += 1000;
		image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, cx - 50, cy));
		image.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				cx - 50, cy, cx + 50, cy));
		for (int step = 1; step <= 3; step++) {
			// d is 150, 250 and 350, so the pointers end 2d√2 apart: about 424, 707 and 990 px,
			// nearly ten times their first 100 px.
			float d = 50 + 100 * step;
			image.dispatchTouchEvent(touch(t + 10 + 20 * step, MotionEvent.ACTION_MOVE, cx - d, cy - d, cx + d, cy + d));
		}
		// Ten times 2·fit would be far beyond 4·fit, so this holds only if the view stops zooming
		// at four times the fitted scale.
		assertEquals(4 * fit, image.getScale(), 0.01f);
		image.dispatchTouchEvent(touch(t + 100, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				cx - 350, cy - 350, cx + 350, cy + 350));
		image.dispatchTouchEvent(touch(t + 110, MotionEvent.ACTION_UP, cx - 350, cy - 350));

		// Back to the fitted size, then dragged right as far as it goes: the frame holds the red half.
		t += 1000;
		image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, cx, cy));
		image.dispatchTouchEvent(touch(t + 50, MotionEvent.ACTION_UP, cx, cy));
		image.dispatchTouchEvent(touch(t + 150, MotionEvent.ACTION_DOWN, cx, cy));
		image.dispatchTouchEvent(touch(t + 200, MotionEvent.ACTION_UP, cx, cy));
		host.settle();
		assertEquals(fit, image.getScale(), 0.01f);
		t += 1000;
		image.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 10, cy));
		image.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_MOVE, 200, cy));
		// A move of 1800 px goes past where the pan can reach, so the image stops at the limit of
		// the drag.
		image.dispatchTouchEvent(touch(t + 40, MotionEvent.ACTION_MOVE, 2000, cy));
		image.dispatchTouchEvent(touch(t + 60, MotionEvent.ACTION_UP, 2000, cy));
		((ViewGroup) crop.findViewById(R.id.bar_right)).getChildAt(0).performClick();

		Bitmap saved = BitmapFactory.decodeFile(cropped.getPath());
		// Three pixels in from the right edge at mid height, red must be above 0xA0 and blue below
		// 0x40, so the point lies in the red half.
		int right = saved.getPixel(saved.getWidth() - 3, saved.getHeight() / 2);
		assertTrue(Integer.toHexString(right), ((right >> 16) & 0xFF) > 0xA0 && (right & 0xFF) < 0x40);
	}
}
