package com.zalterio.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		Bitmap saved = BitmapFactory.decodeFile(cropped.getPath());
		assertEquals(saved.getWidth(), saved.getHeight());
		int centre = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
		assertTrue(Integer.toHexString(centre), Math.abs(((centre >> 16) & 0xFF) - 0x33) < 8
				&& Math.abs((centre & 0xFF) - 0x99) < 8);
	}
}
