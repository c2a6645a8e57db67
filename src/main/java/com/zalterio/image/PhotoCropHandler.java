/*
 * Handler that, on message 0, decodes the activity's image file at reduced size and gives the
 * bitmap to the crop view.
 */
package com.zalterio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.zalterio.util.AppInitializer;

class PhotoCropHandler extends Handler
{
	final PhotoCrop activity;

	PhotoCropHandler(PhotoCrop _activity)
	{
		super();
		activity = _activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				System.gc();
				BitmapFactory.Options opts = new BitmapFactory.Options(); 
				// The first pass reads only the bounds. The second decodes with the sample size
				// from calculateInSampleSize for a 480 x 480 target, which limits memory.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(activity.imagePath, opts);
				opts.inSampleSize = AppInitializer.calculateInSampleSize(opts, 480, 480);
				opts.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePath, opts);
				activity.cropView.setCropImage(bitmap);
				break;
		
		}
	}
	
}
