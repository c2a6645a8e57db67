/*
 * Shows four HR workflow lists as tabs, each a paged list that loads more as the user drags it. A
 * query method checks the tab's loaded count against its total, stores the tab's range, date, name
 * and page, and hands a URL template to loadListPage. loadListPage fills in credentials and a date
 * window and sends an async request tagged with the tab's id 1-4; onMessage then merges each page
 * into that tab's adapter and paging counters. The search dialog reruns a tab's query from page 1
 * with new filters. On service bind the first list loads, or the OA password is fetched first when
 * the session has none.
 */
package com.zalterio.iapp.hr;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.BaseTabActivity;
import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.LoginActivity;
import com.zalterio.iapp.MainActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ClickableItemAdapter;
import com.zalterio.iapp.base.ViewPagerAdapter;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.lib.DragListView;
import com.zalterio.lib.NumberPicker;
import com.zalterio.lib.TabWidget;
import com.zalterio.util.AppConfig;
import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;
import com.zalterio.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class HrCollaborativeActivity extends BaseTabActivity {
	/**
	 * Per-tab paging state: page is the next page to request, loaded counts items added so far,
	 * and total is the server's count. Loaded starts at 0 and total at 1, so the first query
	 * passes the loaded >= total guard.
	 */
	int firstPage = 1;
	int firstLoaded, firstTotal = 1;
	int secondPage = 1;
	int secondLoaded, secondTotal = 1;
	int thirdPage = 1;
	int thirdLoaded, thirdTotal = 1;
	int fourthPage = 1;
	int fourthLoaded, fourthTotal = 1;
	private ListView firstList;
	private ListView secondList;
	private ListView thirdList;
	private ListView fourthList;
	private ClickableItemAdapter firstAdapter;
	private ClickableItemAdapter secondAdapter;
	private ClickableItemAdapter thirdAdapter;
	private ClickableItemAdapter fourthAdapter;
	/**
	 * Shared yyyy-MM-dd format, used for the dialog's date field and the sdate/edate URL
	 * parameters.
	 */
	final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Scratch calendar shared by showSearchDialog and loadListPage; each use sets its time before
	 * reading it.
	 */
	final Calendar calendar = Calendar.getInstance();
	/**
	 * Tab titles in tab order 0-3, also used to title the search dialog for the matching tab.
	 */
	final int[] typeTitleIds = new int[] { R.string.hrc_approve, R.string.hrc_approved, R.string.hrc_todo,
			R.string.hrc_complete };
	View.OnClickListener searchClickListener = new HrSearchClickListener(this);
	/**
	 * True when MainActivity was not visible at creation; onKeyDown then reopens MainActivity on
	 * back.
	 */
	boolean returnToMainOnBack;
	private int launcherPage;
	View.OnClickListener addClickListener = new HrApplyClickListener(this);
	/**
	 * Range per tab: 0-3 pick a window in loadListPage and a label in rangeLabels, and 4 sends an
	 * empty start date. queryType keeps the last range sent.
	 */
	int queryType, firstRange, secondRange, thirdRange, fourthRange;
	String firstDate, secondDate, thirdDate, fourthDate;
	/**
	 * Only tabs 0 and 1 filter by name, so only they keep a name.
	 */
	String firstName = "", secondName = "";
	/**
	 * Stays -1 until set, and onActivityResult ignores results while it is negative. It is one
	 * greater than the adapter position it removes, so 3 removes adapter item 2.
	 */
	int currentItemIndex = -1;

	/**
	 * Builds tab 0's page from the shared page layout. Its list_view must be a DragListView for
	 * the cast, and drag-to-load goes to HrFirstPageListener.
	 */
	private View buildFirstPage(LayoutInflater inflater, String flag) {
		View view = getLayoutInflater().inflate(R.layout.act_hr_collaborative_page, null);
		firstList = (ListView) view.findViewById(R.id.list_view);
		((DragListView) firstList).setOnRefreshMoreListener(new HrFirstPageListener(this));
		firstList.setOnItemClickListener(new HrItemClickListener(this, 0));
		firstAdapter = new ClickableItemAdapter(this, R.layout.act_hr_collaborative_item);
		firstList.setAdapter(firstAdapter);
		return view;
	}

	/**
	 * Builds tab 1's page the same way, with item clicks reported as index 1.
	 */
	private View buildSecondPage(LayoutInflater inflater, String flag) {
		View view = getLayoutInflater().inflate(R.layout.act_hr_collaborative_page, null);
		secondList = (ListView) view.findViewById(R.id.list_view);
		((DragListView) secondList).setOnRefreshMoreListener(new HrSecondPageListener(this));
		secondList.setOnItemClickListener(new HrItemClickListener(this, 1));
		secondAdapter = new ClickableItemAdapter(this, R.layout.act_hr_collaborative_item);
		secondList.setAdapter(secondAdapter);
		return view;
	}

	/**
	 * Builds tab 2's page, with item clicks reported as index 2.
	 */
	private View buildThirdPage(LayoutInflater inflater, String flag) {
		View view = getLayoutInflater().inflate(R.layout.act_hr_collaborative_page, null);
		thirdList = (ListView) view.findViewById(R.id.list_view);
		((DragListView) thirdList).setOnRefreshMoreListener(new HrThirdPageListener(this));
		thirdList.setOnItemClickListener(new HrItemClickListener(this, 2));
		thirdAdapter = new ClickableItemAdapter(this, R.layout.act_hr_collaborative_item);
		thirdList.setAdapter(thirdAdapter);
		return view;
	}

	/**
	 * Builds tab 3's page, with item clicks reported as index 3.
	 */
	private View buildFourthPage(LayoutInflater inflater, String flag) {
		View view = getLayoutInflater().inflate(R.layout.act_hr_collaborative_page, null);
		fourthList = (ListView) view.findViewById(R.id.list_view);
		((DragListView) fourthList).setOnRefreshMoreListener(new HrFourthPageListener(this));
		fourthList.setOnItemClickListener(new HrItemClickListener(this, 3));
		fourthAdapter = new ClickableItemAdapter(this, R.layout.act_hr_collaborative_item);
		fourthList.setAdapter(fourthAdapter);
		return view;
	}

	@Override
	protected void setCurrentTab(int index) {
		super.setCurrentTab(index);
		// Loads a tab lazily the first time it is shown with an empty adapter.
		loadTabIfEmpty(index);
	}

	/**
	 * Reads the dialog's fields and restarts the given tab's query at page 1 with 15 items. The
	 * name counts only while its field is visible (tabs 0 and 1), and end holds the range index
	 * stored as preText's tag. Total is reset to 1 and loaded to 0 so the query guard lets the
	 * request through.
	 */
	void applySearch(int type, TextView dateText, TextView preText, TextView nameText) {
		String name = nameText != null && nameText.getVisibility() == View.VISIBLE ? nameText.getText().toString() : "";
		String start = dateText.getText().toString();
		int end = (Integer) preText.getTag();
		switch (type) {
		case 0:
			firstTotal = 1;
			firstLoaded = 0;
			queryAllTodo(end, start, name, 1, 15);
			break;
		case 1:
			secondTotal = 1;
			secondLoaded = 0;
			queryThisStepEnded(end, start, name, 1, 15);
			break;
		case 2:
			thirdTotal = 1;
			thirdLoaded = 0;
			queryUncheckedList(end, start, 1, 15);
			break;
		case 3:
			fourthTotal = 1;
			fourthLoaded = 0;
			queryAllEnded(end, start, 1, 15);
			break;
		}
	}

	/**
	 * Loads tab 2 (request id 3). Once everything is loaded, it posts message 7 after 500 ms to
	 * mark the list finished instead of requesting again.
	 */
	protected void queryUncheckedList(int queryType, String queryDate, int nextPage, int pageSize) {
		if (thirdLoaded >= thirdTotal)
			handler.sendEmptyMessageDelayed(7, 500);
		else {
			// Stores the filters and page so the result handler and search dialog can reuse them.
			thirdRange = queryType;
			thirdDate = queryDate;
			thirdPage = nextPage;
			// loadListPage fills the placeholders in order: user, sbapp, password, sdate, edate,
			// then index and size. This template has no name slot, so postData is null.
			loadListPage("padlogin.aspx?active=nonchecked&UserNo=%s&sbapp=%s&Password=%s&sdate=%s&edate=%s&index=%d&size=%d",
					queryType, queryDate, null, nextPage, pageSize, 3);
		}
	}

	/**
	 * Loads tab 0 (request id 1) and posts message 5 when no pages remain. The name is passed as
	 * postData to fill the template's name slot; an empty string still counts.
	 */
	protected void queryAllTodo(int queryType, String queryDate, String name, int nextPage, int pageSize) {
		if (firstLoaded >= firstTotal)
			handler.sendEmptyMessageDelayed(5, 500);
		else {
			firstRange = queryType;
			firstDate = queryDate;
			firstName = name;
			firstPage = nextPage;
			loadListPage("padlogin.aspx?active=alltodojob&UserNo=%s&sbapp=%s&Password=%s&sdate=%s&edate=%s&name=%s&index=%d&size=%d",
					queryType, queryDate, name, nextPage, pageSize, 1);
		}
	}

	/**
	 * Labels for ranges 0-3, matching loadListPage's windows of 7 days, 15 days, one month and
	 * three months. Range 4 has no label.
	 */
	static final String[] rangeLabels = new String[] { "前7天内", "前15天内", "前一个月内", "前三个月内" };

	@SuppressLint({ "InflateParams", "NewApi" })
	void showSearchDialog(final int type, final String[] labels, final String[] values) {
		String preSearch = "", toSearch = "";
		int selIndex = 0;
		boolean hasName = true;
		switch (type) {
		case 0:
			hasName = true;
			preSearch = firstDate;
			toSearch = firstName;
			selIndex = firstRange;
			break;
		case 1:
			hasName = true;
			preSearch = secondDate;
			toSearch = secondName;
			selIndex = secondRange;
			break;
		case 2:
			hasName = false;
			preSearch = thirdDate;
			selIndex = thirdRange;
			break;
		case 3:
			hasName = false;
			preSearch = fourthDate;
			selIndex = fourthRange;
			break;
		}
		// Range 4, used by the default loads, has no label, so the picker shows the last one
		// instead. With four labels this keeps labels[selIndex] in bounds.
		if (selIndex == 4)
			selIndex = 3;
		View view = getLayoutInflater().inflate(R.layout.dlg_query_hr, null);
		Dialog dlg = new Dialog(this, R.style.nullDialogTheme);
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		((TextView) view.findViewById(R.id.title)).setText("检索" + getString(typeTitleIds[type]));
		NumberPicker numberPicker = (NumberPicker) view.findViewById(R.id.number_picker);
		numberPicker.setWrapSelectorWheel(false);
		numberPicker.setFocusable(true);
		numberPicker.setFocusableInTouchMode(true);
		DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		Window window = dlg.getWindow();
		window.setBackgroundDrawableResource(R.drawable.dlg_color_aphpa);
		View currentSel = view.findViewById(R.id.dlg_selector);
		TextView nameText = (TextView) view.findViewById(R.id.name);
		nameText.setVisibility(hasName ? View.VISIBLE : View.GONE);
		nameText.setText(toSearch);
		view.findViewById(R.id.name_layout).setVisibility(hasName ? View.VISIBLE : View.GONE);
		FieldFocusListener focusListener = new FieldFocusListener(this, window, currentSel, datePicker, numberPicker,
				labels, values);
		TextView dateText = (TextView) view.findViewById(R.id.date);
		dateText.setOnFocusChangeListener(focusListener);
		TextView preText = (TextView) view.findViewById(R.id.time);
		preText.setOnFocusChangeListener(focusListener);
		nameText.setOnFocusChangeListener(focusListener);
		PickerDialogClickListener clickListener = new PickerDialogClickListener(this, dlg, type, dateText, preText, nameText);
		view.findViewById(R.id.close).setOnClickListener(clickListener);
		view.findViewById(R.id.cancel).setOnClickListener(clickListener);
		view.findViewById(R.id.confirm).setOnClickListener(clickListener);
		// With no earlier date the dialog starts at today. Otherwise the saved date is parsed so
		// the DatePicker opens on it; if parsing fails, the calendar keeps its last time.
		if (TextUtils.isEmpty(preSearch)) {
			calendar.setTimeInMillis(System.currentTimeMillis());
			preSearch = dateFormat.format(calendar.getTime());
		} else
			try {
				calendar.setTime(dateFormat.parse(preSearch));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		dateText.setText(preSearch);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				new DateChangedListener(this, dateText));
		// The Integer tag carries the range index that applySearch casts back.
		preText.setTag(selIndex);
		preText.setText(labels[selIndex]);
		numberPicker.setOnValueChangedListener(new TimePickerChangeListener(this, preText));
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Pins the dialog to the bottom-left corner at full screen width.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = dm.widthPixels;
		lp.y = 0;
		lp.x = 0;
		window.setAttributes(lp);
		dlg.setContentView(view);
		dlg.show();
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.act_hr_collaborative);

		ActionItem barTitle = new ActionItem();

		ActionItem[] items = new ActionItem[2];
		// Two action bar entries: search opens the dialog via HrSearchClickListener, and add goes
		// to HrApplyClickListener.
		items[0] = new ActionItem(getString(R.string.btn_search)).setListener(searchClickListener);
		items[1] = new ActionItem(getString(R.string.btn_right_add)).setListener(addClickListener);

		returnToMainOnBack = !MainActivity.isVisible;
		// The page to open first; 0 means load tab 0 directly on bind.
		launcherPage = getIntent().getIntExtra("launcher-page", 0);

		barTitle.setListener(new HrBackClickListener(this));
		initBar(barTitle, items);
		initTabs(typeTitleIds);
		initViewPager();
	}

	@Override
	public void onServiceBound(IBinder binder, int error) {
		super.onServiceBound(binder, error);
		// Acts only on a bind with error 0. With no stored password the session is restored first;
		// otherwise tab 0 loads with range 4 and no date, or the pager moves to the requested
		// page.
		if (error == 0)
			if (TextUtils.isEmpty(UserSession.getInstance().getPassword(false)))
				checkLoginAndLoad();
			else if (launcherPage == 0)
				queryAllTodo(4, "", "", 1, 15);
			else
				pager.setCurrentItem(launcherPage);
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// 1-4: query results per tab, 5-8: no more pages per tab, 9: refresh finished, 10: OA password fetched
		switch (msg.what) {
		case 1:
			// Page 1 marks a fresh query, so the adapter is cleared and total comes from the
			// response. Example: total 40 with pages of 15 gives loaded 15, 30, then 40, and the
			// third page sets no-more-data.
			ResponseHolder holder = (ResponseHolder) msg.obj;
			showQueryResult(holder, firstDate, firstRange);
			if (firstPage == 1) {
				firstAdapter.clear();
				firstLoaded = 0;
				firstTotal = holder.response.getTotal();
			}
			dismissProgress();
			if (holder.items.size() > 0) {
				++firstPage;
				firstLoaded += holder.items.size();
				firstAdapter.addItems(holder.items);
			}
			((DragListView) firstList).setNoMoreData(firstLoaded >= firstTotal);
			((DragListView) firstList).stopRefresh();
			break;
		case 2:
			holder = (ResponseHolder) msg.obj;
			showQueryResult(holder, secondDate, secondRange);
			if (secondPage == 1) {
				secondAdapter.clear();
				secondLoaded = 0;
				secondTotal = holder.response.getTotal();
			}
			dismissProgress();
			if (holder.items.size() > 0) {
				++secondPage;
				secondLoaded += holder.items.size();
				secondAdapter.addItems(holder.items);
			}
			((DragListView) secondList).stopRefresh();
			((DragListView) secondList).setNoMoreData(secondLoaded >= secondTotal);
			break;
		case 3:
			holder = (ResponseHolder) msg.obj;
			showQueryResult(holder, thirdDate, thirdRange);
			if (thirdPage == 1) {
				thirdAdapter.clear();
				thirdLoaded = 0;
				thirdTotal = holder.response.getTotal();
			}
			dismissProgress();
			if (holder.items.size() > 0) {
				++thirdPage;
				thirdLoaded += holder.items.size();
				thirdAdapter.addItems(holder.items);
			}
			((DragListView) thirdList).stopRefresh();
			((DragListView) thirdList).setNoMoreData(thirdLoaded >= thirdTotal);
			break;
		case 4:
			holder = (ResponseHolder) msg.obj;
			showQueryResult(holder, fourthDate, fourthRange);
			if (fourthPage == 1) {
				fourthAdapter.clear();
				fourthLoaded = 0;
				fourthTotal = holder.response.getTotal();
			}
			dismissProgress();
			if (holder.items.size() > 0) {
				++fourthPage;
				fourthLoaded += holder.items.size();
				fourthAdapter.addItems(holder.items);
			}
			((DragListView) fourthList).stopRefresh();
			((DragListView) fourthList).setNoMoreData(fourthLoaded >= fourthTotal);
			break;
		case 5:
			((DragListView) firstList).setNoMoreData(true);
			break;
		case 6:
			((DragListView) secondList).setNoMoreData(true);
			break;
		case 7:
			((DragListView) thirdList).setNoMoreData(true);
			break;
		case 8:
			((DragListView) fourthList).setNoMoreData(true);
			break;
		case 9:
			// Only a DragListView payload is acted on; any other object is ignored.
			Object flag = msg.obj;
			if (flag instanceof DragListView)
				((DragListView) flag).stopRefresh();
			break;
		case 10:
			// Runs after the OA password request, loading tab 0 with range 4 and no date.
			queryAllTodo(4, "", "", 1, 15);
			break;
		}
	}

	@SuppressLint("NewApi")
	void toggleSoftInput(Window window, boolean show) {
		InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (show) {
			if (manager.isActive())
				manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		} else
			manager.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	protected void onPagerReady(ViewPagerAdapter viewPagerAdapter, LayoutInflater inflater) {
		// The order added here sets page indexes 0-3, which must match the tab titles, the click
		// indexes and the request ids.
		viewPagerAdapter.addView(buildFirstPage(inflater, "1"));
		viewPagerAdapter.addView(buildSecondPage(inflater, "2"));
		viewPagerAdapter.addView(buildThirdPage(inflater, "3"));
		viewPagerAdapter.addView(buildFourthPage(inflater, "4"));
	}

	/**
	 * Toasts the server message for codes 2, 3 and -1; other codes show nothing. For code 2 with
	 * ranges 0-3 the date and range label are added in front, so range 1 reads as the date plus
	 * the 15-day label. Range 4 passes the clamp and shows the bare message.
	 */
	void showQueryResult(ResponseHolder holder, String date, int index) {
		ApiResponse response = holder.response;
		if (index < 0)
			index = 0;
		if (index > rangeLabels.length)
			index = rangeLabels.length - 1;
		if (response.getCode() == 2)
			if (index == rangeLabels.length)
				ToastUtils.showShortToast(this, response.getMessage());
			else
				ToastUtils.showShortToast(this, date + rangeLabels[index] + "，" + response.getMessage());
		else if (response.getCode() == 3)
			ToastUtils.showShortToast(this, response.getMessage());
		else if (response.getCode() == -1)
			ToastUtils.showShortToast(this, response.getMessage());
	}

	/**
	 * Opens a page with a bar title id plus the caller's extras, using the app's slide-in
	 * transition.
	 */
	public void startPageActivity(Class<?> cls, int barTitleId, Bundle extras, int requestCode) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("bar-title-id", barTitleId);
		intent.putExtras(extras);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Works out the start date by stepping the end date back by the range. An empty or unparsable
	 * queryDate falls back to today, but edate in the URL is still the raw queryDate.
	 */
	protected void loadListPage(String uri, int type, String queryDate, String postData, int nextPage, int pageSize,
			int requestId) {
		queryType = type;
		try {
			calendar.setTime(dateFormat.parse(queryDate));
		} catch (ParseException e) {
			e.printStackTrace();
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		int field = Calendar.DAY_OF_MONTH;
		int amount;
		switch (type) {
		case 0:
		// Unknown ranges, including 4, step back 7 days, but for 4 the start date is then sent
		// empty.
		default:
			field = Calendar.DAY_OF_MONTH;
			amount = 7;
			break;
		case 1:
			field = Calendar.DAY_OF_MONTH;
			amount = 15;
			break;
		case 2:
			field = Calendar.MONTH;
			amount = 1;
			break;
		case 3:
			field = Calendar.MONTH;
			amount = 3;
			break;
		}
		calendar.add(field, -amount);
		String startDate = type == 4 ? "" : dateFormat.format(calendar.getTime());
		UserSession session = UserSession.getInstance();
		// Same -2 message that checkLoginAndLoad posts before its request.
		handler.sendEmptyMessage(-2);
		// Credentials are URL-encoded and sbapp is always "1". When postData is not null it is
		// encoded into the name slot, so the template must have a name placeholder exactly when
		// postData is given, or format misplaces the page arguments.
		String user = AppUtils.urlEncode(session.getUserName()), password = AppUtils.urlEncode(session.getPassword(false));
		uri = postData == null
				? String.format(uri, user, "1", password, startDate, queryDate,
						nextPage, pageSize)
				: String.format(uri, user, "1", password, startDate, queryDate,
						AppUtils.urlEncode(postData), nextPage, pageSize);
		BaseRequest request = new HrListTask(this, AppConfig.getApiUrl(), uri);
		// The request id (1-4) matches the per-tab result cases in onMessage.
		request.setListener(new HrResultCallback(this, requestId));
		netService.requestAsync(request);
	}

	/**
	 * Opens the flow item in LoadUrlDetailActivity at 100% zoom, titled with the flow name. The
	 * type string becomes the active parameter, alongside credentials, PrcsID and Flowid. The
	 * requestCode comes back in onActivityResult.
	 */
	public void openDetailPage(String type, HrItem data, int requestCode) {
		String title = data.getFlowName();
		String flowId = data.getFlowId();
		String prcsId = data.getProcsId();
		String username = AppUtils.urlEncode(UserSession.getInstance().getUserName());
		String password = AppUtils.urlEncode(UserSession.getInstance().getPassword(false));
		String uri = String.format(AppConfig.getApiUrl() + "padlogin.aspx?active=" + type
				+ "&UserNo=%s&Password=%s&PrcsID=%s&Flowid=%s", username, password, prcsId, flowId);
		Intent intent = new Intent(this, LoadUrlDetailActivity.class);
		intent.putExtra("detail-url", uri);
		intent.putExtra("detail-zoom", 100);
		intent.putExtra("bar-title-str", title);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	protected void initTabs(int[] titleIds) {
		tabWidget = (TabWidget) findViewById(R.id.tab);
		tabWidget.setTabSelectionListener(new HrCollaborativeListener(this));
		ColorStateList csl = getResources().getColorStateList(R.drawable.tab_text);
		getResources().getDrawable(R.drawable.tab_bottom_holo);
		// One centred 18sp label per title id, added in order so label i is tab i.
		for (int i = 0; i < titleIds.length; ++i) {
			TextView tv = new TextView(this);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(csl);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setText(titleIds[i]);
			tabWidget.addView(tv);
		}
	}

	/**
	 * Loads tab 3 (request id 4) and posts message 8 when no pages remain.
	 */
	protected void queryAllEnded(int queryType, String queryDate, int nextPage, int pageSize) {
		if (fourthLoaded >= fourthTotal)
			handler.sendEmptyMessageDelayed(8, 500);
		else {
			fourthRange = queryType;
			fourthDate = queryDate;
			fourthPage = nextPage;
			loadListPage("padlogin.aspx?active=allend&UserNo=%s&sbapp=%s&Password=%s&sdate=%s&edate=%s&index=%d&size=%d",
					queryType, queryDate, null, nextPage, pageSize, 4);
		}
	}

	/**
	 * Loads tab 1 (request id 2) with the name filter, and posts message 6 when no pages remain.
	 */
	protected void queryThisStepEnded(int queryType, String queryDate, String name, int nextPage, int pageSize) {
		if (secondLoaded >= secondTotal)
			handler.sendEmptyMessageDelayed(6, 500);
		else {
			secondRange = queryType;
			secondDate = queryDate;
			secondName = name;
			secondPage = nextPage;
			loadListPage("padlogin.aspx?active=thisstepend&UserNo=%s&sbapp=%s&Password=%s&sdate=%s&edate=%s&name=%s&index=%d&size=%d",
					queryType, queryDate, name, nextPage, pageSize, 2);
		}
	}

	/**
	 * Asks the base service for the user's OA password. The result comes back under id 10, and
	 * onMessage then loads tab 0.
	 */
	void requestOaPassword() {
		String path = String.format("BaseService.svc/getOaPassByUserCode?userCode=%s",
				UserSession.getInstance().getUserName());
		BaseRequest request = new OaPasswordTask(this, path);
		request.setListener(new HrResultCallback(this, 10));
		netService.requestAsync(request);
	}

	/**
	 * Loads a tab only while its adapter is empty, from page 1 with range 4. If a tab's server
	 * total was 0, loaded 0 >= total 0, so this only posts the no-more-data message.
	 */
	void loadTabIfEmpty(int index) {
		switch (index) {
		case 0:
			if (firstAdapter.getCount() <= 0)
				queryAllTodo(4, "", "", 1, 15);
			break;
		case 1:
			if (secondAdapter.getCount() <= 0)
				queryThisStepEnded(4, "", "", 1, 15);
			break;
		case 2:
			if (thirdAdapter.getCount() <= 0)
				queryUncheckedList(4, "", 1, 15);
			break;
		case 3:
			if (fourthAdapter.getCount() <= 0)
				queryAllEnded(4, "", 1, 15);
			break;
		}
	}

	void checkLoginAndLoad() {
		handler.sendEmptyMessage(-2);
		// With a saved session the OA password is fetched. Without one, the screen hands over to
		// LoginActivity and closes.
		if (UserSession.getInstance().loadFromPreferences(this))
			requestOaPassword();
		else {
			startActivity(new Intent(getBaseContext(), LoginActivity.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.log(this, "[requestCode]" + requestCode);
		Logger.log(this, "[resultCode]" + resultCode);
		Logger.log(this, "[currentIndex]" + currentItemIndex);
		// Only an OK result with a recorded item changes the lists. Request 0 always drops the
		// clicked item from tab 0, while request 2 drops it from tab 2 only when item-status is
		// -1.
		if (resultCode != RESULT_OK || currentItemIndex < 0)
			return;
		switch (requestCode) {
		case 0:
			firstAdapter.removeAt(currentItemIndex - 1);
			break;
		case 2:
			if (data != null && data.getIntExtra("item-status", -2) == -1)
				thirdAdapter.removeAt(currentItemIndex - 1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Resets all paging counters and empties the adapters. The null checks cover an exit
		// before onPagerReady has built the pages.
		super.onDestroy();
		firstPage = 1;
		firstLoaded = 0;
		firstTotal = 1;
		if (firstAdapter != null)
			firstAdapter.clear();
		secondPage = 1;
		secondLoaded = 0;
		secondTotal = 1;
		if (secondAdapter != null)
			secondAdapter.clear();
		thirdPage = 1;
		thirdLoaded = 0;
		thirdTotal = 1;
		if (thirdAdapter != null)
			thirdAdapter.clear();
		fourthPage = 1;
		fourthLoaded = 0;
		fourthTotal = 1;
		if (fourthAdapter != null)
			fourthAdapter.clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// Back with at most one repeat, when MainActivity was hidden at creation, reopens
		// MainActivity, closes this screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() <= 1 && returnToMainOnBack) {
			startActivity(new Intent(getBaseContext(), MainActivity.class));
			finish();
		} else
			consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}
}
