/*
 * Callback that receives this package's NumberPicker together with the old and new value.
 */
package com.zalterio.lib;

/**
 * 选择器数值改变的回调
 */
public interface OnValueChangeListener {
	void onValueChange(NumberPicker picker, int oldVal, int newVal);
}
