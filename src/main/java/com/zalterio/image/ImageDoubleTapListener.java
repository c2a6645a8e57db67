/*
 * Double-tap handler that animates the zoom view up to doubleTapScale when below it, or back to
 * its initial scale otherwise, about the tap point.
 */
package com.zalterio.image;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ImageDoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
	final ZoomImageView imageView;

	ImageDoubleTapListener(ZoomImageView _imageView)
	{
		super();
		imageView = _imageView;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent _e)
	{
		// isAutoScale blocks a new animation while one runs; ZoomAnimator clears it when it ends.
		if (!imageView.isAutoScale)
		{
			float x = _e.getX();
			float y = _e.getY();
			if (imageView.getScale() < ZoomImageView.doubleTapScale)
			{
				imageView.postDelayed(new ZoomAnimator(imageView, ZoomImageView.doubleTapScale, x, y), 16);
				imageView.isAutoScale = true;
			}
			else
			{
				imageView.postDelayed(new ZoomAnimator(imageView, imageView.initScale, x, y), 16);
				imageView.isAutoScale = true;

			}
		}
		// Returning true marks the double tap as consumed.
		return true;
	}
	
}
