/*
 * Writes the crop view's bitmap as a JPEG at quality 90 to the activity's returnImagePath, then
 * finishes the activity whether or not the write worked.
 */
package com.zalterio.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选取：把裁切框内的图像存为 JPEG 到 returnImagePath 并返回
 */
class CropSelectListener implements View.OnClickListener
{
	final PhotoCrop activity;

	CropSelectListener(PhotoCrop _activity)
	{
		activity = _activity;
	}
	
	@Override
	public void onClick(View _v)
	{
		Bitmap bitmap = activity.cropView.getCropBitmap();
		try
		{
			FileOutputStream out = new FileOutputStream(activity.returnImagePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The result is set to OK only after the file is written and closed; on an IOException
			// the activity finishes without setting it.
			activity.setResult(Activity.RESULT_OK);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		activity.finish();
	}
	
}
