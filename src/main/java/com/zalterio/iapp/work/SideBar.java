/*
 * Draws a vertical letter index and maps touches on it to letters. onDraw splits the view height
 * into 27 equal slots and colours the touched slot blue and the rest grey. onTouchEvent turns the
 * finger's y into a slot index and updates the listener and the optional TextView only when that
 * index changes. Lifting or cancelling the touch clears the highlight and hides the TextView
 * without calling the listener.
 */
package com.zalterio.iapp.work;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条
 * <p>
 * Draws "A".."Z" and "#" top to bottom in equal slots; touching or dragging over a slot reports
 * its letter to the listener once per change.
 */
public class SideBar extends View
{
	static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	
	private LetterListener listener;
	private TextView textView;
	private final Paint paint = new Paint();
	// Slot under the finger, -1 when not touched.
	private int touched = -1;
	
	public SideBar(Context _context)
	{
		this(_context, null);
	}
	
	public SideBar(Context _context, AttributeSet _attrs)
	{
		this(_context, _attrs, 0);
	}
	
	public SideBar(Context _context, AttributeSet _attrs, int _defStyle)
	{
		super(_context, _attrs, _defStyle);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}
	
	public void setOnTouchingLetterChangedListener(LetterListener _listener)
	{
		listener = _listener;
	}
	
	/**
	 * The view that shows the touched letter while touching; null shows nothing.
	 */
	public void setTextView(TextView _textView)
	{
		textView = _textView;
	}
	
	@Override
	protected void onDraw(Canvas _canvas)
	{
		super.onDraw(_canvas);
		// Each letter gets height / 27; a 540 px tall bar gives 20 px slots.
		float slot = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++)
		{
			paint.setColor(i == touched ? Color.parseColor("#FF1565C0") : Color.parseColor("#FF757575"));
			// The baseline sits half of (slot + text size) below the slot top, which roughly
			// centres the glyph: with 20 px slots and 24 px text, "A" is drawn at y = 22.
			_canvas.drawText(letters[i], getWidth() / 2f, slot * i + (slot + paint.getTextSize()) / 2, paint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent _event)
	{
		int action = _event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			touched = -1;
			if (textView != null)
			{
				textView.setVisibility(View.GONE);
			}
			invalidate();
			return true;
		}
		// A touch at y = 270 on a 540 px bar gives 270 / 540 * 27 = 13.5, truncated to 13 ("N");
		// drags above or below the bar are clamped to "A" or "#".
		int index = (int) (_event.getY() / getHeight() * letters.length);
		index = Math.max(0, Math.min(letters.length - 1, index));
		// Repeated move events inside one slot are dropped here, so the listener fires once per
		// slot entered.
		if (index != touched)
		{
			touched = index;
			if (listener != null)
			{
				listener.onLetterChanged(letters[index]);
			}
			if (textView != null)
			{
				textView.setText(letters[index]);
				textView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		return true;
	}
}
