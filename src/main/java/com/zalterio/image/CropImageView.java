/*
 * Layout that stacks a zoomable image view under a crop mask view, both filling the layout. Both
 * get the same horizontal padding so the mask's clear window lines up with the image's crop area.
 * A bitmap goes in through setCropImage, and the cropped result comes back from getCropBitmap.
 */
package com.zalterio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 可裁剪缩放的图片视图
 * 
 */

public class CropImageView extends RelativeLayout
{
	// 层级布局
	private ZoomImageView imageView;
	private CropMaskView maskView;
	// 水平边框
	private int horizontalPadding = 20;
	
	public CropImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		imageView = new ZoomImageView(context);
		maskView = new CropMaskView(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		addView(imageView, params);
		addView(maskView, params);
		// The default of 20 is read as dp and turned into pixels; at density 2 both children get
		// 40 px.
		horizontalPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources().getDisplayMetrics());
		imageView.setHorizontalPadding(horizontalPadding);
		maskView.setHorizontalPadding(horizontalPadding);
	}
	
	public Bitmap getCropBitmap()
	{
		return imageView.clip();
	}
	
	public void setCropImage(final Bitmap _bitmap) 
	{
		imageView.setImageBitmap(_bitmap);
		invalidate();
		postInvalidate();
	}
	
	/**
	 * Only the field changes here; the children keep the padding given in the constructor.
	 */
	public void setHorizontalPadding(int _horizontalPadding)
	{
		horizontalPadding = _horizontalPadding;
	}
}
