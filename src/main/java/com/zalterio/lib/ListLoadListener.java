/*
 * Callbacks that DragListView uses to ask for a refresh or for more rows.
 */
package com.zalterio.lib;

/**
 * 下拉刷新与加载更多的回调
 */
public interface ListLoadListener {
	void onRefresh();

	void onLoadMore();
}
