/*
 * Runs a three-tab attendance screen for exceptions, clock records and a yearly summary, each a
 * DragListView with its own adapter. Tabs load their first page when shown only if their list is
 * empty; the exception and record tabs then page 15 rows at a time through queryDutyException and
 * queryDutyRecord, and the search dialog reissues page 1 over a chosen date range. onMessage
 * handles list replies as messages 3, 4 and 5, rebuilding or extending the matching adapter. One
 * Calendar is mutated by onServiceBound, shiftDateRange, showQueryDialog and loadPageData, so each
 * reads whatever the last left unless it sets the time first.
 */
package com.zalterio.iapp.hr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.BaseTabActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;
import com.zalterio.iapp.base.ViewPagerAdapter;
import com.zalterio.iapp.hr.adapter.DetailListAdapter;
import com.zalterio.iapp.hr.adapter.ItemListAdapter;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.lib.DragListView;
import com.zalterio.lib.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RecordActivity extends BaseTabActivity {
	/**
	 * Next page number to request for each paged list, starting at 1, plus the year last passed to
	 * queryAttendanceDetail.
	 */
	int recordPage = 1, errorPage = 1, attendanceYear;
	/**
	 * Rows received so far and the server total for the record and exception lists; totals start
	 * at 1 so a count of 0 still passes the later-page check until a reply sets the real total.
	 */
	private int recordCount = 0, errorCount = 0, recordTotal = 1, errorTotal = 1;
	private ItemListAdapter defaultAdapter;
	private DetailListAdapter errorAdapter;
	private ItemAdapter yearAdapter;
	private ListView defaultListView, errorListView, yearListView;
	private final Calendar calendar = Calendar.getInstance();
	/**
	 * Shared formatter for the yyyy-MM-dd dates sent to the server and read back from the dialog.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Date bounds of the most recent exception and record queries, stored whenever a query is
	 * sent.
	 */
	String exceptionStartDate, exceptionEndDate, recordStartDate, recordEndDate;

	AdapterView.OnItemClickListener
			itemClickListener = new RecordItemClickListener(this);

	View.OnClickListener
			searchClickListener = new RecordSearchClickListener(this);

	/**
	 * Each create*Page method inflates its layout, wires the DragListView's refresh-more listener
	 * and the shared item listener, and attaches an adapter that ensureAdapters must already have
	 * made.
	 */
	private View createExceptionPage(LayoutInflater inflater, AdapterView.OnItemClickListener listener) {
		View exceptionPage = inflater.inflate(R.layout.act_record_page_exception, null);
		errorListView = (ListView) exceptionPage.findViewById(R.id.list_view);
		((DragListView) errorListView).setOnRefreshMoreListener(new RecordExceptionLoadListener(this));
		errorListView.setOnItemClickListener(listener);
		errorListView.setAdapter(errorAdapter);
		return exceptionPage;
	}

	private View createDefaultPage(LayoutInflater inflater, AdapterView.OnItemClickListener listener) {
		View recordPage = inflater.inflate(R.layout.act_record_page_default, null);
		defaultListView = (ListView) recordPage.findViewById(R.id.list_view);
		((DragListView) defaultListView).setOnRefreshMoreListener(new RecordClockLoadListener(this));
		defaultListView.setOnItemClickListener(listener);
		defaultListView.setAdapter(defaultAdapter);
		return recordPage;
	}

	private View createYearPage(LayoutInflater inflater, AdapterView.OnItemClickListener listener) {
		View yearPage = inflater.inflate(R.layout.act_record_page_year, null);
		yearListView = (ListView) yearPage.findViewById(R.id.list_view);
		((DragListView) yearListView).setOnRefreshMoreListener(new RecordYearLoadListener(this));
		yearListView.setOnItemClickListener(listener);
		yearListView.setAdapter(yearAdapter);
		return yearPage;
	}

	/**
	 * The year tab (index 2) hides the right-bar search action; every tab change then calls
	 * loadPageData, which fetches only when that tab's list is still empty.
	 */
	@Override
	protected void setCurrentTab(int index) {
		super.setCurrentTab(index);
		if (index == 2) {
			setRightBarVisibility(View.INVISIBLE);
		} else {
			setRightBarVisibility(View.VISIBLE);
		}
		loadPageData(index);
	}

	/**
	 * Computes a start date by stepping back from the end date in the dialog by the span picked in
	 * the range field, then reissues page 1 of the exception (type 0) or record (type 1) query.
	 */
	void shiftDateRange(int type, TextView dateTextView, TextView rangeTextView, TextView typeTextView) {
		String endDateString, startDateString;
		endDateString = dateTextView.getText().toString();
		// If the end text fails to parse, the calendar keeps its previous time and the start is
		// derived from that instead.
		try {
			calendar.setTime(dateFormat.parse(endDateString));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Range indexes 0 to 3 mean 7 days, 15 days, 1 month and 3 months; any other index falls
		// back to 7 days.
		int delta, deltaUnit;
		// the range view's tag holds the selected range index
		switch ((Integer) rangeTextView.getTag()) {
			case 0:
				delta = 7;
				deltaUnit = Calendar.DATE;
				break;
			case 1:
				delta = 15;
				deltaUnit = Calendar.DATE;
				break;
			case 2:
				delta = 1;
				deltaUnit = Calendar.MONTH;
				break;
			case 3:
				delta = 3;
				deltaUnit = Calendar.MONTH;
				break;
			default:
				delta = 7;
				deltaUnit = Calendar.DATE;
				break;
		}
		// Month steps follow Calendar rules, so stepping one month back from the 31st lands on the
		// last day of a shorter month.
		calendar.add(deltaUnit, -delta);
		startDateString = dateFormat.format(calendar.getTime());
		switch (type) {
			case 0:
				queryDutyException(startDateString, endDateString, 1);
				break;
			case 1:
				// Dialog searches for records are not quiet and allow caching, the reverse of the
				// initial tab load.
				queryDutyRecord(false, true, startDateString, endDateString, 1);
				break;
		}
	}

	/**
	 * Opens a bottom-anchored, full-width dialog for picking an end date and a range, then hands
	 * its fields to RecordDialogClickListener for close, cancel and confirm.
	 */
	void showQueryDialog(int type, final String[] dateRanges, final String[] dateRangeTypes) {
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dlg_query_record, null);
		// The dialog is shown once here and again at the end, after its window is sized and given
		// content.
		Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);

		TextView dialogTitleView = (TextView) dialogView.findViewById(R.id.title);
		switch (type) {
			case 0:
				dialogTitleView.setText("检索考勤异常");
				break;
			case 1:
				dialogTitleView.setText("检索打卡记录");
				break;
		}

		// init number picker
		NumberPicker numberPicker = (NumberPicker) dialogView
				.findViewById(R.id.number_picker);
		// The picker starts at 2 without wrap-around; its scroll listener copies the choice into
		// the range and type fields.
		numberPicker.setMinValue(0);
		numberPicker.setValue(2);
		numberPicker.setWrapSelectorWheel(false);
		numberPicker.setFocusable(true);
		numberPicker.setFocusableInTouchMode(true);

		// init date picker
		DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
		// Resets the shared calendar to now, which seeds both the date field and the date picker.
		calendar.setTimeInMillis(System.currentTimeMillis());

		RecordFocusListener focusListener = new RecordFocusListener(this, datePicker, numberPicker, dateRanges, dateRangeTypes);

		TextView dateTextView = (TextView) dialogView.findViewById(R.id.date);
		dateTextView.setOnFocusChangeListener(focusListener);
		TextView rangeTextView = (TextView) dialogView.findViewById(R.id.time);
		rangeTextView.setOnFocusChangeListener(focusListener);
		TextView typeTextView = (TextView) dialogView.findViewById(R.id.type);
		typeTextView.setOnFocusChangeListener(focusListener);

		View.OnClickListener dialogActionListener = new RecordDialogClickListener(this, dialog, type, dateTextView, rangeTextView, typeTextView);
		dialogView.findViewById(R.id.close).setOnClickListener(dialogActionListener);
		dialogView.findViewById(R.id.cancel).setOnClickListener(dialogActionListener);
		dialogView.findViewById(R.id.confirm).setOnClickListener(dialogActionListener);

		// Calendar months are zero-based, hence the +1; month and day are not zero-padded, which
		// the yyyy-MM-dd parse in shiftDateRange still accepts.
		dateTextView.setText(calendar.get(Calendar.YEAR) + "-"
				+ (calendar.get(Calendar.MONTH) + 1) + "-"
				+ calendar.get(Calendar.DATE));
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE),
				new RecordDateChangedListener(this, dateTextView));

		rangeTextView.setText(dateRanges[0]);
		// Tags hold the selected index as an Integer; shiftDateRange reads the range tag, so it
		// must be set before confirm can run.
		rangeTextView.setTag(0);
		typeTextView.setText(dateRangeTypes[0]);
		typeTextView.setTag(0);
		numberPicker.setOnScrollListener(new RecordPickerChangeListener(this, rangeTextView, typeTextView));

		WindowManager manager = this.getWindowManager();
		Display display = manager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Width is the full display width in pixels, with the window pinned to the bottom-left
		// corner.
		lp.width = dm.widthPixels;
		lp.y = 0;
		lp.x = 0;
		dialogWindow.setAttributes(lp);
		dialog.setContentView(dialogView);
		dialog.show();
	}

	/**
	 * Sets up the title bar with a search action wired to RecordSearchClickListener and three tabs
	 * whose order fixes the page indexes 0, 1 and 2 used throughout.
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.act_record);
		ActionItem rightAction = new ActionItem(getString(R.string.btn_search));
		rightAction.setListener(searchClickListener);
		initBar(new ActionItem(), new ActionItem[]{rightAction});
		initTabs(new int[]{
				R.string.hr_record_error,
				R.string.hr_record_clock,
				R.string.hr_apply_about,
		});
		initViewPager();
	}

	@Override
	public void onServiceBound(IBinder service, int reason) {
		super.onServiceBound(service, reason);
		// On a first bind (reason 0) the exception tab's first page is requested with empty date
		// bounds.
		if (reason == 0) {
			String endDateString = dateFormat.format(calendar.getTime());
			calendar.add(Calendar.DATE, -7);
			String startDateString = dateFormat.format(calendar.getTime());
			queryDutyException("", "", 1);
		}
	}

	@Override
	public void onMessage(Message msg) {
		Object obj;
		switch (msg.what) {
			// Message 0 is posted by each duty query just before its request is sent.
			case 0:
				showDialog(-2);
				break;
			// Messages 1 and 2 set or clear the no-more-data state of the DragListView carried in
			// obj; any other obj is ignored.
			case 1:
				obj = msg.obj;
				if (obj instanceof DragListView) {
					((DragListView) obj).setNoMoreData(true);
				}
				break;
			case 2:
				obj = msg.obj;
				if (obj instanceof DragListView) {
					((DragListView) obj).setNoMoreData(false);
				}
				break;
			case 3:
				dismissProgress();
				((DragListView) defaultListView).onLoadComplete();
				ResponseHolder holder = (ResponseHolder) msg.obj;
				if (holder != null) {
					// A page-1 reply clears the list and takes the server total; every non-empty
					// reply advances the page and the count. With a total of 40, pages bring 15,
					// 15 and 10 rows, and after the third the count reaches 40 and loading stops.
					// A null holder only ends the loading state.
					if (recordPage == 1) {
						defaultAdapter.clear();
						recordCount = 0;
						recordTotal = holder.response.getTotal();
					}
					if (holder.items.size() > 0) {
						recordPage += 1;
						recordCount += holder.items.size();
						defaultAdapter.addItems(holder.items);
					}
					((DragListView) defaultListView).setNoMoreData((recordCount >= recordTotal));
				}
				break;
			case 4:
				dismissProgress();
				((DragListView) errorListView).onLoadComplete();
				// Same paging bookkeeping as the record list, applied to the exception list and
				// its counters.
				holder = (ResponseHolder) msg.obj;
				if (holder != null) {
					if (errorPage == 1) {
						errorAdapter.clear();
						errorCount = 0;
						errorTotal = holder.response.getTotal();
					}
					if (holder.items.size() > 0) {
						errorPage += 1;
						errorCount += holder.items.size();
						errorAdapter.addItems(holder.items);
					}
					((DragListView) errorListView).setNoMoreData((errorCount >= errorTotal));
				}
				break;
			case 5:
				dismissProgress();
				((DragListView) yearListView).onLoadComplete();
				// The year list has no paging: each reply replaces its whole content.
				holder = (ResponseHolder) msg.obj;
				if (holder != null) {
					yearAdapter.clear();
					yearAdapter.addItems(holder.items);
				}
				break;
		}
	}

	@Override
	protected void onPagerReady(ViewPagerAdapter adapter, LayoutInflater inflater) {
		// Adapters must exist before the pages are built, since each page attaches one; page order
		// here matches the tab order.
		ensureAdapters();
		adapter.addView(createExceptionPage(inflater, itemClickListener));
		adapter.addView(createDefaultPage(inflater, itemClickListener));
		adapter.addView(createYearPage(inflater, itemClickListener));
	}

	void queryDutyException(String startDate, String endDate, int page) {
		// Page 1 always queries and resets errorPage; later pages query only while fewer rows than
		// the total have arrived, otherwise message 1 marks the list as having no more data after
		// 500 ms.
		if (page == 1 || errorCount < errorTotal) {
			exceptionStartDate = startDate;
			exceptionEndDate = endDate;
			errorPage = page;

			handler.sendEmptyMessage(0);
			// Requests 15 rows per page; RecordExceptionListCallback receives the reply.
			String url = String.format("HRService.svc/dutyException?id=%s&sd=%s&ed=%s&i=%d&s=%d",
					UserSession.getInstance().getEmployeeId(),
					startDate, endDate, errorPage, 15);
			BaseRequest request = new RecordExceptionListTask(this, url);
			request.setListener(new RecordExceptionListCallback(this));
			netService.requestAsync(request);
		} else {
			Message msg = Message.obtain(handler, 1, errorListView);
			handler.sendMessageDelayed(msg, 500);
		}
	}

	void queryDutyRecord(boolean quietly, boolean cache, String startDate, String endDate, int page) {
		// Same gating as queryDutyException, on the record counters; quietly and cache set the
		// request's quiet and cacheable flags.
		if (page == 1 || recordCount < recordTotal) {
			recordStartDate = startDate;
			recordEndDate = endDate;
			recordPage = page;

			handler.sendEmptyMessage(0);
			String url = String.format("HRService.svc/dutyRecord?emp=%s&sd=%s&ed=%s&i=%d&s=%d",
					UserSession.getInstance().getEmployeeId(),
					startDate, endDate,
					recordPage, 15);

			BaseRequest request = new RecordItemListTask(this, url);
			request.setQuiet(quietly);
			request.setCacheable(cache);
			request.setListener(new RecordItemListCallback(this));
			netService.requestAsync(request);
		} else {
			Message msg = Message.obtain(handler, 1, defaultListView);
			handler.sendMessageDelayed(msg, 500);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Creates all three adapters together, guarded by the first, so repeated calls keep the
	 * existing adapters and their rows.
	 */
	void ensureAdapters() {
		if (defaultAdapter == null) {
			defaultAdapter = new ItemListAdapter(this, R.layout.act_record_item);
			errorAdapter = new DetailListAdapter(this, R.layout.act_record_error_item);
			yearAdapter = new ItemAdapter(this, R.layout.act_apply_about_item);
		}
	}

	void loadPageData(int page) {
		String startDateString;
		String endDateString;
		// Resets the shared calendar to now before any date is derived.
		calendar.setTimeInMillis(System.currentTimeMillis());
		switch (page) {
			case 0:
				// Exception tab: loads page 1 with empty date bounds, only while the list is
				// empty.
				if (errorAdapter.getCount() <= 0) {
					endDateString = dateFormat.format(calendar.getTime());
					calendar.add(Calendar.DATE, -7);
					startDateString = dateFormat.format(calendar.getTime());
					queryDutyException("", "", 1);
				}
				break;
			case 1:
				// Record tab: loads the 15 days up to today, quietly and without caching, only
				// while the list is empty.
				if (defaultAdapter.getCount() <= 0) {
					endDateString = dateFormat.format(calendar.getTime());
					calendar.add(Calendar.DATE, -15);
					startDateString = dateFormat.format(calendar.getTime());
					queryDutyRecord(true, false, startDateString, endDateString, 1);
				}
				break;
			case 2:
				// Year tab: loads the current year, only while the list is empty.
				if (yearAdapter.getCount() <= 0) {
					int year = calendar.get(Calendar.YEAR);
					queryAttendanceDetail(year);
				}
				break;
		}
	}

	/**
	 * Requests the first page of 15 attendance rows for the given year, storing the year in
	 * attendanceYear; LeaveBalanceListCallback receives the reply.
	 */
	void queryAttendanceDetail(int year) {
		handler.sendEmptyMessage(-2);
		int employeeId = UserSession.getInstance().getEmployeeId();
		attendanceYear = year;
		String url = String.format("HRService.svc/attendanceDetail?emp=%d&y=%d&i=%d&size=%d&lt=%s",
				employeeId, year, 1, 15, "");
		BaseRequest request = new LeaveBalanceListTask(this, url);
		request.setListener(new LeaveBalanceListCallback(this));
		netService.requestAsync(request);
	}
}
