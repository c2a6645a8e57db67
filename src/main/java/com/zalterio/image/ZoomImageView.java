/*
 * Shows an image that can be pinched, dragged and double-tapped while it keeps covering a centred
 * square crop frame. The frame is the view width minus horizontalPadding on each side, centred
 * vertically. fitImage sets the starting transform and initScale. Every gesture edits the shared
 * scaleMatrix, then checkBorder pulls the image back over the frame before setImageMatrix applies
 * it. clip renders the view and cuts out the frame square.
 */
package com.zalterio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片视图，图片始终盖满中间的正方形裁切框
 * 
 */

public class ZoomImageView extends ImageView
{
	// 双击放大到的比例，首次布局时设为初始比例的两倍
	static float doubleTapScale = 2.0f;
	// 双指放大的上限为初始比例的倍数
	private static final float MAX_SCALE_TIMES = 4.0f;
	
	/**
	 * Holds the image's whole transform (translation plus uniform scale); every gesture changes it
	 * in place.
	 */
	final Matrix scaleMatrix = new Matrix();
	// 图片刚好盖满裁切框的比例
	float initScale = 1.0f;
	// 双击缩放动画进行中
	boolean isAutoScale = false;
	// 水平边框
	private int horizontalPadding;
	/**
	 * False until fitImage has run for the current drawable with a non-zero view width, so
	 * onLayout knows to fit again.
	 */
	private boolean fitted = false;
	private final float[] matrixValues = new float[9];
	private GestureDetector gestureDetector;
	private ScaleGestureDetector scaleDetector;
	private float lastX;
	private float lastY;
	/**
	 * Number of fingers at the last event; when it changes, the drag anchor is reset so adding or
	 * lifting a finger does not make the image jump.
	 */
	private int lastPointerCount;
	
	public ZoomImageView(Context _context)
	{
		super(_context);
		setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(_context, new ImageDoubleTapListener(this));
		scaleDetector = new ScaleGestureDetector(_context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector _detector)
			{
				if (getDrawable() == null)
				{
					return true;
				}
				float scale = getScale();
				float factor = _detector.getScaleFactor();
				// 缩放限制在初始比例与上限之间
				if (scale * factor < initScale)
				{
					// The factor is clamped so the result lands exactly on a limit: at scale 1.5
					// with initScale 1.0, a factor of 0.5 becomes 1.0 / 1.5, giving scale 1.0.
					factor = initScale / scale;
				}
				else if (scale * factor > initScale * MAX_SCALE_TIMES)
				{
					factor = initScale * MAX_SCALE_TIMES / scale;
				}
				scaleMatrix.postScale(factor, factor, _detector.getFocusX(), _detector.getFocusY());
				checkBorder();
				setImageMatrix(scaleMatrix);
				return true;
			}
		});
	}
	
	public void setHorizontalPadding(int _horizontalPadding)
	{
		horizontalPadding = _horizontalPadding;
	}
	
	@Override
	public void setImageDrawable(Drawable _drawable)
	{
		super.setImageDrawable(_drawable);
		// A new drawable needs a new fit; if the view has no width yet, onLayout does the fit
		// later.
		fitted = false;
		if (getWidth() > 0)
		{
			fitImage();
		}
	}
	
	@Override
	protected void onLayout(boolean _changed, int _left, int _top, int _right, int _bottom)
	{
		super.onLayout(_changed, _left, _top, _right, _bottom);
		// Any layout change also re-fits, which resets the current zoom and position.
		if (!fitted || _changed)
		{
			fitImage();
		}
	}
	
	/**
	 * 把图片缩放到刚好盖满裁切框并居中
	 */
	private void fitImage()
	{
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
		{
			return;
		}
		int side = getWidth() - horizontalPadding * 2;
		int dw = drawable.getIntrinsicWidth();
		int dh = drawable.getIntrinsicHeight();
		// The larger ratio makes the short side fill the frame: a 600 px frame and a 1200×800
		// image give max(0.5, 0.75) = 0.75, so the image is 900×600.
		initScale = Math.max((float)side / dw, (float)side / dh);
		doubleTapScale = initScale * 2;
		scaleMatrix.reset();
		// The image is first centred in the view at its natural size, then scaled about the view
		// centre, so it stays centred after scaling.
		scaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
		scaleMatrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(scaleMatrix);
		fitted = true;
	}
	
	public float getScale()
	{
		scaleMatrix.getValues(matrixValues);
		// Only uniform scaling and translation go into the matrix, so the X scale entry is the
		// current zoom.
		return matrixValues[Matrix.MSCALE_X];
	}
	
	/**
	 * 移动图片，使其不在裁切框内留空；比框小时居中
	 */
	void checkBorder()
	{
		Drawable drawable = getDrawable();
		if (drawable == null)
		{
			return;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		scaleMatrix.mapRect(rect);
		int width = getWidth();
		int height = getHeight();
		float side = width - horizontalPadding * 2;
		// Top of the square frame: a 1000 px tall view with a 600 px frame gives cropTop = 200.
		float cropTop = (height - side) / 2;
		float dx = 0;
		float dy = 0;
		// If the scaled image is narrower than the frame it is centred; otherwise an edge that has
		// moved inside the frame is pushed back to the frame edge.
		if (rect.width() < side)
		{
			dx = width / 2f - rect.centerX();
		}
		else if (rect.left > horizontalPadding)
		{
			dx = horizontalPadding - rect.left;
		}
		else if (rect.right < width - horizontalPadding)
		{
			dx = width - horizontalPadding - rect.right;
		}
		// Same rule vertically, against the frame's top (cropTop) and bottom (cropTop + side).
		if (rect.height() < side)
		{
			dy = height / 2f - rect.centerY();
		}
		else if (rect.top > cropTop)
		{
			dy = cropTop - rect.top;
		}
		else if (rect.bottom < cropTop + side)
		{
			dy = cropTop + side - rect.bottom;
		}
		scaleMatrix.postTranslate(dx, dy);
	}
	
	/**
	 * 截取裁切框内的图像
	 */
	public Bitmap clip()
	{
		// The view is drawn at its full size first, so the cut-out includes the current matrix,
		// padding and anything else the view draws.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		int side = getWidth() - horizontalPadding * 2;
		return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - side) / 2, side, side);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent _event)
	{
		// When the gesture detector (double tap) consumes the event, neither pinch nor drag sees
		// it.
		if (gestureDetector.onTouchEvent(_event))
		{
			return true;
		}
		scaleDetector.onTouchEvent(_event);
		
		// 以各手指的中心点计算拖动
		float x = 0;
		float y = 0;
		int pointerCount = _event.getPointerCount();
		for (int i = 0; i < pointerCount; i++)
		{
			x += _event.getX(i);
			y += _event.getY(i);
		}
		// The drag follows the average of all finger positions, so a two-finger pinch can also pan
		// the image.
		x /= pointerCount;
		y /= pointerCount;
		if (pointerCount != lastPointerCount)
		{
			lastX = x;
			lastY = y;
			lastPointerCount = pointerCount;
		}
		switch (_event.getActionMasked())
		{
			case MotionEvent.ACTION_MOVE:
				// Drags are ignored while the double-tap zoom animation runs, but the anchor still
				// moves so the next drag starts from the current finger position.
				if (!isAutoScale && getDrawable() != null)
				{
					scaleMatrix.postTranslate(x - lastX, y - lastY);
					checkBorder();
					setImageMatrix(scaleMatrix);
				}
				lastX = x;
				lastY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastPointerCount = 0;
				break;
		}
		return true;
	}
	
}
