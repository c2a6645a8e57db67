/*
 * Runnable that zooms the view step by step toward a target scale about a pivot, one step every 16
 * ms. Each step scales by 1.07 when zooming in or 0.93 when zooming out. Once the target is
 * reached or passed, a final correction sets the exact target and clears isAutoScale.
 */
package com.zalterio.image;

class ZoomAnimator implements Runnable
{
	final ZoomImageView imageView;
	private float targetScale;
	private float stepScale;
	private float pivotX;
	private float pivotY;
	
	public ZoomAnimator(ZoomImageView _imageView, float _targetScale, float _pivotX, float _pivotY)
	{
		imageView = _imageView;
		targetScale = _targetScale;
		pivotX = _pivotX;
		pivotY = _pivotY;
		if (imageView.getScale() < targetScale)
		{
			stepScale = 1.07f;
		}
		else
		{
			stepScale = 0.93f;
		}
	}
	
	@Override
	public void run()
	{
		imageView.scaleMatrix.postScale(stepScale, stepScale, pivotX, pivotY);
		imageView.checkBorder();
		imageView.setImageMatrix(imageView.scaleMatrix);
		float currentScale = imageView.getScale();
		// For example, going from 1.0 toward 2.0, if only the steps change the scale, ten steps
		// give about 1.967 and the eleventh gives about 2.105, which ends the loop.
		if (stepScale > 1.0f && currentScale < targetScale || stepScale < 1.0f && targetScale < currentScale)
		{
			imageView.postDelayed(this, 16);
		}
		else
		{
			// The correction scales by target over current, so 2.0 / 2.105 brings the scale back
			// to exactly 2.0.
			float deltaScale = targetScale / currentScale;
			imageView.scaleMatrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
			imageView.checkBorder();
			imageView.setImageMatrix(imageView.scaleMatrix);
			imageView.isAutoScale = false;
		}
	}
	
}
