/*
 * Shows a manager's subordinates as a paged list, 15 rows per request, loading more rows on drag.
 * onServiceBound requests page 1, and replies come back through onMessage. Page 1 replaces the
 * list, while later pages append to it. After each reply the counters are copied into the
 * NavState, so the back key can restore an earlier list state.
 */
package com.zalterio.iapp.basic;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ListView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ClickableItemAdapter;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.lib.DragListView;

public class EmployListActivity extends TitleBarActivity {
	
	private ListView listView;
	private ClickableItemAdapter adapter;
	/**
	 * Stays null until onServiceBound, so onKeyDown checks it before popping.
	 */
	NavState dataHolder;
	private int loadedCount = 0;
	/**
	 * Starting at 1 keeps 0 < 1 true until page 1 replaces it with the server's total.
	 */
	private int totalCount = 1;
	/**
	 * The next page to request, counted from 1. It only advances when a reply brings rows.
	 */
	int pageIndex = 1;
	
	protected ListView setupListView(boolean hasFooter) {
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new EmployListItemClickListener(this));
		((DragListView) listView).setOnRefreshMoreListener(new EmployListLoadMoreListener(this));
		adapter= new ClickableItemAdapter(this, R.layout.act_employ_list_item);
		adapter.setClickListener(new EmployeeDetailClickListener(this));
		listView.setAdapter(adapter);
		
		return listView;
	}
	
	/**
	 * Page 1 always reloads. Later pages load only while rows are missing: with a total of 40,
	 * after 15+15+10 rows a further call just stops load-more with true.
	 */
	void loadPage(int page) {
		if(page == 1 || loadedCount < totalCount){
			pageIndex = page;
			handler.sendEmptyMessage(-2);
			String api = String.format("BaseService.svc/subInformationList?mid=%s&i=%s&s=%s", dataHolder.getManagerId(), pageIndex, 15);
			BaseRequest request = new EmployListRequest(this, api);
			request.setListener(new EmployListResultCallback(this));
			netService.requestAsync(request);
		}else {
			// every page has been loaded already
			((DragListView) listView).stopLoadMore(true);
		}
	}

	@Override
	public void onServiceBound(IBinder binder, int connectCount) {
		super.onServiceBound(binder, connectCount);
		// Must exist before loadPage, because the reply handler writes items and counters into it.
		dataHolder = new NavState(this, 586);
		loadPage(pageIndex);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 3:
			((DragListView) listView).stopLoadMore(false);
			break;

		case 2:
			ResponseHolder holder = (ResponseHolder) msg.obj;
			dismissProgress();
			if (holder != null) {
				// A first page resets the count and takes the server total before its rows are
				// added.
				if(pageIndex == 1){
					loadedCount = 0;
					totalCount = holder.response.getTotal();
					adapter.clear();
					dataHolder.setItems(holder.items);
				}else {
					dataHolder.addItems(holder.items);
				}
				((DragListView) listView).stopLoadMore(false);
				// An empty page leaves pageIndex unchanged, so the next drag asks for the same
				// page again.
				if (holder.items.size() > 0) {				
					pageIndex++;
					loadedCount += holder.items.size();
					adapter.addItems(holder.items);
				}
				dataHolder.pageIndex = pageIndex;
				dataHolder.loadedCount = loadedCount;
				dataHolder.totalCount = totalCount;
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.act_employ_list);
		initBar(new ActionItem(), null);
		setupListView(false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// When a saved state can be popped, its counters and items replace the current ones and
		// load-more is re-enabled. Otherwise the key gets the default handling.
		if(KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() <= 1 && dataHolder != null && dataHolder.pop()){
			pageIndex = dataHolder.pageIndex;
			loadedCount = dataHolder.loadedCount;
			totalCount = dataHolder.totalCount;
			((DragListView) listView).setNoMoreData(false);
			adapter.clear();
			adapter.addItems(dataHolder.getItems());
		}else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
}
