/*
 * Overlay that darkens everything outside a square crop window and outlines that window in white.
 * The square is as wide as the view minus the padding on each side and is centred vertically. It
 * is recomputed from the current size on every draw.
 */
package com.zalterio.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 裁切的遮罩视图
 * 
 */

public class CropMaskView extends View
{
	private Paint paint;
	private int cropTop;
	private int cropHeight;
	// 水平边框
	private int horizontalPadding;
	private int borderColor = Color.parseColor("#FFFFFF");
	private int borderWidth = 1;
	
	public CropMaskView(Context _context)
	{
		this(_context, null);
	}
	
	public CropMaskView(Context _context, AttributeSet _attrs)
	{
		this(_context, _attrs, 0);
	}
	
	public CropMaskView(Context _context, AttributeSet _attrs, int _defStyle)
	{
		super(_context, _attrs, _defStyle);
		// Border width is in dp, so 1 dp becomes 3 px at density 3, truncated to int.
		borderWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	@Override
	protected void onDraw(Canvas _canvas)
	{
		super.onDraw(_canvas);
		
		// 初始化裁切区域
		cropHeight = getWidth() - horizontalPadding * 2;
		// For example, a 1080 x 1920 view with 60 px padding gives a 960 px square whose top is
		// (1920 - 960) / 2 = 480.
		cropTop = (getHeight() - cropHeight) / 2;
		
		// 绘制周边的透明异色
		paint.setColor(Color.parseColor("#aa000000"));
		paint.setStyle(Paint.Style.FILL);
		// Four fills cover the left and right strips at full height, then the top and bottom bands
		// between them, leaving only the square clear.
		_canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
		_canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(), getHeight(), paint);
		_canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding, cropTop, paint);
		_canvas.drawRect(horizontalPadding, getHeight() - cropTop, getWidth() - horizontalPadding, getHeight(), paint);
		
		// 绘制边框
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		// The border uses the same bounds as the clear square.
		_canvas.drawRect(horizontalPadding, cropTop, getWidth() - horizontalPadding, getHeight() - cropTop, paint);
	}
	
	public void setHorizontalPadding(int _horizontalPadding)
	{
		horizontalPadding = _horizontalPadding;
	}
}
