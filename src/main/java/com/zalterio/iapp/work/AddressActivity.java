/*
 * Shows two lists of contacts on a tabbed pager. The first page (index 0) uses the history
 * adapter. It is filled from ApiDatabase pending-call records or, when there are none, from paged
 * HRService.svc addressListData requests. The second page uses the address adapter, which is
 * filled from stored recent calls. Handler messages drive the loads: 2 after the first service
 * bind, 8 when tab 1 is chosen, 6 with a fetched page, and 1 when no pages remain. The page,
 * loadedCount, totalCount and refreshing fields carry paging state between loadAddressList and
 * message 6.
 */
package com.zalterio.iapp.work;

import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.BaseTabActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ClickableItemAdapter;
import com.zalterio.iapp.base.ViewPagerAdapter;
import com.zalterio.iapp.service.ApiDatabase;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.lib.DragListView;
import com.zalterio.util.AppUtils;

import java.util.Collections;
import java.util.List;

public class AddressActivity extends BaseTabActivity {
	private ClickableItemAdapter addressAdapter;
	ClickableItemAdapter historyAdapter;
	private ListView addressListView;
	ListView historyListView;
	NameConverter nameConverter;
	/**
	 * Page number of the next request; message 6 increments it after each non-empty page.
	 */
	int page = 1;
	/**
	 * Rows received so far, compared with totalCount. Starting the total at 1 means a page-2
	 * request made before any response is not refused (0 >= 1 is false).
	 */
	private int loadedCount = 0;
	private int totalCount = 1;
	View.OnClickListener searchClickListener = new AddressSearchListener(this);
	String orgName = "";
	String personName = "";
	/**
	 * While true, message 6 stops the list's refresh indicator instead of the load-more footer,
	 * then clears the flag.
	 */
	boolean refreshing = false;
	final LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	View.OnClickListener itemClickListener = new ContactActionListener(this);

	private View createAddressPage() {
		View view = this.getLayoutInflater().inflate(
				R.layout.act_address_page, null);
		this.addressListView = (ListView) view.findViewById(R.id.list_view);
		// Turns off pull-to-refresh and load-more for this page. A failing cast, if the list is
		// not a DragListView, is caught and printed, so the page is still returned.
		try {
			((DragListView) this.addressListView).disableRefresh();
			((DragListView) this.addressListView).disableLoadMore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The adapter is created once and then kept, so a rebuilt page reuses the same adapter and
		// items.
		if (this.addressAdapter == null) {
			this.addressAdapter = new ClickableItemAdapter(this,
					R.layout.act_address_item);
			this.addressAdapter.setClickListener(itemClickListener);
		}
		this.addressListView.setAdapter(this.addressAdapter);
		SideBar sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		TextView dataLengthTextView = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(null);
		// The letter sidebar is hidden here; only the history page wires a letter handler.
		sideBar.setVisibility(View.GONE);
		return view;
	}

	private View createHistoryPage() {
		View view = this.getLayoutInflater().inflate(
				R.layout.act_address_page, null);
		// Unlike the address page, this list keeps refresh and load-more, routed to
		// PagingListener; the cast expects the layout's list to be a DragListView.
		this.historyListView = (ListView) view.findViewById(R.id.list_view);
		((DragListView) this.historyListView)
				.setOnRefreshMoreListener(new PagingListener(this));
		if (this.historyAdapter == null) {
			this.historyAdapter = new ClickableItemAdapter(this,
					R.layout.act_address_item);
			this.historyAdapter.setClickListener(itemClickListener);
		}
		this.historyListView.setAdapter(this.historyAdapter);
		SideBar sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		TextView dataLengthTextView = (TextView) view.findViewById(R.id.dialog);
		sideBar.setTextView(null);
		// Letter touches on the sidebar go to LetterChangeHandler.
		sideBar.setOnTouchingLetterChangedListener(new LetterChangeHandler(this));
		return view;
	}

	@Override
	protected void setCurrentTab(int index) {
		super.setCurrentTab(index);
		// Runs the tab's own load after the base class has switched tabs.
		onTabSelected(index);
	}

	protected void onSearchClick(int index, TextView org, TextView name) {
		// Only index 0 is handled. The filters are stored so later paging reuses them, and a first
		// page of 15 is requested. Other indices do nothing.
		switch (index) {
		case 0:
			this.orgName = org.getText().toString();
			this.personName = name.getText().toString();
			this.loadAddressList(this.orgName, this.personName, 1, 15);
			break;
		}
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.act_address);
		initBar(new ActionItem(), new ActionItem[] { new ActionItem(
				getString(R.string.btn_search))
				.setListener(this.searchClickListener) });
		initTabs(new int[] { R.string.work_address, R.string.title_history });
		nameConverter = PinyinConverter.current();
		initViewPager();
	}

	@Override
	public void onServiceBound(IBinder binder, int connectCount) {
		super.onServiceBound(binder, connectCount);
		// Initial loads are posted only on the first bind (connectCount 0), so a rebind does not
		// reload.
		if (connectCount == 0) {
			this.handler.sendEmptyMessage(-2);
			this.handler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// Posted by loadAddressList when every row is already loaded; true tells the list no more
		// pages remain.
		case 1:
			((DragListView) this.historyListView).stopLoadMore(true);
			break;
		case 8:
			// Replaces the second page's rows with recent calls from the local database.
			List<Contact> contacts = ApiDatabase.getInstance(
					this.getApplicationContext()).loadRecentCalls(null);
			this.addressAdapter.clear();
			this.addressAdapter.addItems(contacts);
			break;
		case 2:
			// Local pending-call records take priority. The server is queried only when there are
			// none, and then for a single page of up to 1000 rows.
			this.showDialog(-2);
			contacts = ApiDatabase.getInstance(this.getApplicationContext())
					.loadPendingCalls(this.nameConverter);
			this.historyAdapter.clear();
			if (contacts.size() > 0) {
				this.historyAdapter.addItems(contacts);
				this.sortAddressList();
				this.dismissProgress();
			} else {
				this.loadAddressList(this.orgName, this.personName, 1, 1000);
			}
			break;
		case 6:
			ResponseHolder holder = (ResponseHolder) msg.obj;
			this.dismissProgress();
			if (holder != null) {
				// A first page resets the counter and takes the server total. Old rows are cleared
				// only when the new page has items, so an empty result keeps the previous list.
				if (this.page == 1) {
					this.loadedCount = 0;
					this.totalCount = holder.response.getTotal();
					if (holder.items.size() > 0) {
						this.historyAdapter.clear();
					}
				}
				// Example: a total of 40 with pages of 15 gives loadedCount 15, 30, 40 and page 2,
				// 3, 4. Load-more stops with true once 40 >= 40.
				if (holder.items.size() > 0) {
					this.page++;
					this.loadedCount += holder.items.size();
					this.historyAdapter.addItems(holder.items);
					this.sortAddressList();
				}
				// A refresh ends the refresh indicator. Otherwise load-more ends, marked finished
				// when loadedCount has reached totalCount.
				if (this.refreshing) {
					this.refreshing = false;
					((DragListView) this.historyListView).stopRefresh();
				} else {
					((DragListView) this.historyListView)
							.stopLoadMore(this.loadedCount >= this.totalCount ? true
									: false);
				}
			}
			break;
		}
	}

	@Override
	protected void onPagerReady(ViewPagerAdapter adapter,
			LayoutInflater inflater) {
		adapter.addView(this.createHistoryPage());
		adapter.addView(this.createAddressPage());
	}

	void loadAddressList(CharSequence org, CharSequence name, int page,
			int pageSize) {
		// Any page after the first is refused once loadedCount reaches totalCount, posting 1
		// instead of a request. Page 1 always goes through and starts a new search.
		if (page != 1 && this.loadedCount >= this.totalCount) {
			this.handler.sendEmptyMessage(1);
			return;
		}
		// Stored before the request so message 6 can tell whether the response is a first page.
		this.page = page;
		this.handler.sendEmptyMessage(-2);
		UserSession.getInstance().getEmployeeId();
		// The filters are URL-encoded before going into the query; k gets the name, o the
		// organisation, i the page and s the page size.
		org = AppUtils.urlEncode(org.toString());
		name = AppUtils.urlEncode(name.toString());
		String uri = String
				.format("HRService.svc/addressListData?k=%s&o=%s&i=%d&s=%d",
						name, org, page, pageSize);
		BaseRequest request = new ContactLoadTask(this, uri);
		request.setListener(new ContactLoadCallback(this));
		this.netService.requestAsync(request);
	}

	/**
	 * Sorts the list returned by getItems with ContactComparator, then walks it. A contact with no
	 * flag becomes true when indexOfSameInitial returns its own index. A contact flagged true
	 * becomes false when it returns any other index. Contacts flagged false are left as they are.
	 * Example: if entries 0 and 1 both get 0, entry 0 is set true and entry 1 keeps or loses its
	 * flag as above.
	 */
	void sortAddressList() {
		List<Contact> list = this.historyAdapter.getItems();
		Collections.sort(list, new ContactComparator());
		for (int i = 0; i < list.size(); i++) {
			Contact contact = list.get(i);
			if (contact.getFlagged() == null) {
				int position = contact.indexOfSameInitial(list);
				if (position == i) {
					contact.setFlagged(true);
				}
			} else if (contact.getFlagged()) {
				int position = contact.indexOfSameInitial(list);
				if (position != i) {
					contact.setFlagged(false);
				}
			}
		}
	}

	/**
	 * Opens a dialog over the full screen width, aligned left and centred vertically, e.g. 1080 px
	 * wide on a 1080 px screen. Its title is set for tab 0 or 1; other tabs keep the layout's
	 * title. Close, cancel and confirm share one DialogClickListener, which holds the dialog, tab
	 * and both input fields.
	 */
	void showQueryDialog(int tab) {
		View contentView = this.getLayoutInflater().inflate(
				R.layout.dlg_query_address, null); // 装自定义布局的控件
		final Dialog aDialog = new Dialog(this, R.style.nullDialogTheme);
		Window dialogWindow = aDialog.getWindow();
		aDialog.show();
		aDialog.setCanceledOnTouchOutside(true);
		TextView dlgTitle = (TextView) contentView.findViewById(R.id.title);
		switch (tab) {
		case 0:
			dlgTitle.setText("检索通讯录");
			break;
		case 1:
			dlgTitle.setText("检索通话记录");
			break;
		default:
			break;
		}
		TextView aOrgText = (TextView) contentView.findViewById(R.id.org);
		TextView aNameText = (TextView) contentView.findViewById(R.id.name);
		DialogClickListener dlgClickListener = new DialogClickListener(this,
				aDialog, tab, aOrgText, aNameText);
		contentView.findViewById(R.id.close).setOnClickListener(
				dlgClickListener);
		contentView.findViewById(R.id.cancel).setOnClickListener(
				dlgClickListener);
		contentView.findViewById(R.id.confirm).setOnClickListener(
				dlgClickListener);
		// 获得窗口对象
		WindowManager windowManager = getWindowManager();
		// 获得屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);

		dialogWindow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		dialogWindow.setBackgroundDrawableResource(R.drawable.dlg_color_aphpa);// 设置背景
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		lp.width = dm.widthPixels; // 宽度
		dialogWindow.setAttributes(lp);
		aDialog.setContentView(contentView);
		aDialog.show();
	}

	/**
	 * Tab 0, the history page, loads 15 rows only while its adapter is empty, so going back to it
	 * keeps earlier results. Tab 1 reloads recent calls through message 8 every time.
	 */
	void onTabSelected(int index) {
		switch (index) {
		case 0:
			if (this.historyAdapter.getCount() <= 0) {
				this.loadAddressList(this.orgName, this.personName, 1, 15);
			}
			break;
		case 1:
			this.handler.sendEmptyMessage(8);
			break;
		}
	}

}
