/*
 * Callback that receives this package's NumberPicker and the platform's scroll state.
 */
package com.zalterio.lib;

/**
 * 选择器滚动状态改变的回调
 */
public interface ScrollStateListener {
	void onScrollStateChange(NumberPicker picker, int scrollState);
}
