/*
 * Activity that shows an image for cropping. It reads the source path and a return path from the
 * intent extras and finds the crop view. On each start it asks its handler to decode and show the
 * image. A title-bar action is wired to CropSelectListener.
 */
package com.zalterio.image;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;

public class PhotoCrop extends TitleBarActivity
{
	private Handler handler = new PhotoCropHandler(this);

	String imagePath;
	String returnImagePath;
	CropImageView cropView;
	
	@Override
	protected void onCreate(Bundle _state)
	{
		super.onCreate(_state);
		
		setContentView(R.layout.photo_crop);
		
		initBar(new ActionItem(), new ActionItem[] { new ActionItem("选取").setListener(selectListener) });
		
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("image-path");
		returnImagePath = intent.getStringExtra("return-image-path");
		cropView = (CropImageView)findViewById(R.id.phpto_crop);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Decoding waits for message 0, so it runs after onStart returns, and it runs again each
		// time the activity restarts.
		handler.sendEmptyMessage(0);
	}
	
	private View.OnClickListener selectListener = new CropSelectListener(this);

}
