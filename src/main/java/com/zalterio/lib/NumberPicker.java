/*
 * Wraps the system NumberPicker so that listeners get this subclass as the picker argument. Each
 * setter adapts this package's callback interface to the platform one, and null clears the
 * platform listener.
 */
package com.zalterio.lib;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 数字选择器，基于系统的 NumberPicker，只把本包的回调接到系统回调上
 */
public class NumberPicker extends android.widget.NumberPicker {

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 全名写出，因为父类的 OnValueChangeListener 在类内会遮住本包的同名接口
	 */
	public void setOnValueChangedListener(final com.zalterio.lib.OnValueChangeListener listener) {
		if (listener == null) {
			super.setOnValueChangedListener(null);
			return;
		}
		super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				// NumberPicker.this is passed instead of the platform's picker argument so
				// callbacks see this package's type.
				listener.onValueChange(NumberPicker.this, oldVal, newVal);
			}
		});
	}

	public void setOnScrollListener(final ScrollStateListener listener) {
		if (listener == null) {
			super.setOnScrollListener(null);
			return;
		}
		super.setOnScrollListener(new android.widget.NumberPicker.OnScrollListener() {
			@Override
			public void onScrollStateChange(android.widget.NumberPicker view, int scrollState) {
				listener.onScrollStateChange(NumberPicker.this, scrollState);
			}
		});
	}
}
