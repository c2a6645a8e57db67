/*
 * A list that adds an optional pull-down header for refreshing and an optional footer for loading
 * more, both reported through ListLoadListener. dispatchTouchEvent watches drags that start at the
 * top of the list, moves the header down by half the drag distance and moves it through the pull,
 * release and refreshing states. The scroll listener and footer clicks call loadMore. The loading
 * flag, noMore and headerState together keep a refresh and a load from running at once.
 * stopRefresh, stopLoadMore and onLoadComplete all end both.
 */
package com.zalterio.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.R;

/**
 * 可下拉刷新、上拉加载更多的列表
 * 
 * 头部(isHeadRefreshed，默认有)在顶部下拉超过自身高度后松开即刷新；底部(isFooterMored，默认有)
 * 在滚动到最后一行或被点击时加载更多。刷新与加载同一时刻只会有一个在进行。
 */
public class DragListView extends ListView {
	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	/**
	 * These values also index the header text array in setHeaderState, so their order matters.
	 */
	private static final int STATE_REFRESHING = 3;
	// 手指移动距离与头部露出距离之比
	private static final int RATIO = 2;

	private ListLoadListener listener;
	private View header;
	private TextView headerText;
	private int headerHeight;
	private View footer;
	private TextView footerText;
	private boolean refreshEnabled;
	private boolean loadMoreEnabled;
	private int headerState = STATE_DONE;
	private boolean loading = false;
	private boolean noMore = false;
	private boolean pulling = false;
	private float startY;
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * Minimum downward drag, in pixels, before a pull starts, so taps and small moves still reach
	 * the list items.
	 */
	private final int touchSlop;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragListView);
		refreshEnabled = a.getBoolean(R.styleable.DragListView_isHeadRefreshed, true);
		int headerLayout = a.getResourceId(R.styleable.DragListView_headRefreshLayout, R.layout.drag_list_header);
		loadMoreEnabled = a.getBoolean(R.styleable.DragListView_isFooterMored, true);
		int footerLayout = a.getResourceId(R.styleable.DragListView_footerMoreLayout, R.layout.drag_list_footer);
		a.recycle();

		LayoutInflater inflater = LayoutInflater.from(context);
		if (refreshEnabled) {
			header = inflater.inflate(headerLayout, this, false);
			headerText = (TextView) header.findViewById(R.id.drag_header_text);
			// The header is measured before layout so its height is known for hiding it with
			// negative top padding.
			header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			headerHeight = header.getMeasuredHeight();
			// 平时把头部藏在顶部之上
			header.setPadding(0, -headerHeight, 0, 0);
			addHeaderView(header, null, false);
		}
		if (loadMoreEnabled) {
			footer = inflater.inflate(footerLayout, this, false);
			footerText = (TextView) footer.findViewById(R.id.drag_footer_text);
			footer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadMore();
				}
			});
			addFooterView(footer, null, false);
		}
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				scrollState = state;
				// Reaching the end by a fling that comes to rest also triggers loadMore.
				if (state == SCROLL_STATE_IDLE && isLastVisible()) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// 只在用户滚动时触发，布局时不自动加载
				if (scrollState != SCROLL_STATE_IDLE && isLastVisible()) {
					loadMore();
				}
			}
		});
	}

	public void setOnRefreshMoreListener(ListLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * 结束刷新：头部收起；若有加载中的也一并结束
	 */
	public void stopRefresh() {
		setHeaderState(STATE_DONE);
		loading = false;
		updateFooter();
	}

	/**
	 * 结束加载更多，noMore 为 true 时底部显示没有更多
	 */
	public void stopLoadMore(boolean noMore) {
		this.noMore = noMore;
		onLoadComplete();
	}

	/**
	 * 结束刷新和加载更多
	 */
	public void onLoadComplete() {
		stopRefresh();
	}

	public void setNoMoreData(boolean noMore) {
		this.noMore = noMore;
		updateFooter();
	}

	/**
	 * 关闭下拉刷新，头部保持收起(列表位置不变)
	 */
	public void disableRefresh() {
		setHeaderState(STATE_DONE);
		refreshEnabled = false;
	}

	/**
	 * 关闭加载更多并隐藏底部
	 */
	public void disableLoadMore() {
		loadMoreEnabled = false;
		if (footerText != null) {
			footerText.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While refreshing or loading, or with refresh disabled, touches go straight to the list.
		if (!refreshEnabled || headerState == STATE_REFRESHING || loading) {
			return super.dispatchTouchEvent(ev);
		}
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = y;
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				if (!isAtTop()) {
					// 列表还没到顶，从到顶那一刻开始计算下拉
					startY = y;
					break;
				}
				// Only a downward move beyond touchSlop from where the top was reached starts a
				// pull; upward moves never start one.
				if (y - startY <= touchSlop) {
					break;
				}
				pulling = true;
				// 交给头部处理，取消列表与子项自己的触摸
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			// Moving back above the start clamps to 0. With a header 80 px tall, a 200 px drag
			// gives pull 100, top padding 20 and the release state.
			int pull = (int) ((y - startY) / RATIO);
			if (pull < 0) {
				pull = 0;
			}
			header.setPadding(0, pull - headerHeight, 0, 0);
			setHeaderState(pull >= headerHeight ? STATE_RELEASE : STATE_PULL);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				// Without a listener the header just hides again instead of staying in the
				// refreshing state.
				if (headerState == STATE_RELEASE && listener != null) {
					setHeaderState(STATE_REFRESHING);
					listener.onRefresh();
				} else {
					setHeaderState(STATE_DONE);
				}
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 没在刷新、加载，且还有数据时，通知加载更多
	 */
	private void loadMore() {
		// Each condition blocks a duplicate request: disabled, already loading, nothing left, a
		// refresh in progress, or no one to tell.
		if (!loadMoreEnabled || loading || noMore || headerState == STATE_REFRESHING || listener == null) {
			return;
		}
		loading = true;
		updateFooter();
		listener.onLoadMore();
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	/**
	 * 底部可见且列表中有数据行
	 */
	private boolean isLastVisible() {
		// With no data rows the count is only the header and footer, so an empty list never asks
		// for more.
		return getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= getCount() - 1;
	}

	private void setHeaderState(int state) {
		if (header == null) {
			return;
		}
		// The padding is applied even when the state is unchanged, so repeated STATE_DONE calls
		// hide the header again after a drag.
		if (state == STATE_DONE) {
			header.setPadding(0, -headerHeight, 0, 0);
		} else if (state == STATE_REFRESHING) {
			header.setPadding(0, 0, 0, 0);
		}
		if (state == headerState) {
			return;
		}
		headerState = state;
		if (headerText != null) {
			// States 0 (done) and 1 (pull) both show the pull text.
			int[] texts = { R.string.drag_pull, R.string.drag_pull, R.string.drag_release, R.string.drag_refreshing };
			headerText.setText(texts[state]);
		}
	}

	private void updateFooter() {
		if (footerText != null) {
			// noMore takes precedence over loading, which takes precedence over the default "more"
			// text.
			footerText.setText(noMore ? R.string.drag_no_more : loading ? R.string.drag_loading : R.string.drag_more);
		}
	}
}
