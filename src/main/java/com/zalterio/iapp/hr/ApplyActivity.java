/*
 * Screen for browsing and cancelling HR applications. It shows four pages in a ViewPager that
 * follow a TabWidget: leave records, business trips, fill-in (remedy card) records, and a state
 * list. Searches build HRService.svc query paths from the date fields and the selected status tag,
 * then send them through netService. onMessage routes each reply by message code to the matching
 * adapter and updates that list's paging counters. The page and tab order, the delete type codes
 * 0/1/2, and the message codes must all stay aligned.
 */
package com.zalterio.iapp.hr;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ClickableItemAdapter;
import com.zalterio.iapp.base.ClickableRecord;
import com.zalterio.iapp.base.ItemAdapter;
import com.zalterio.iapp.base.ScrollViewPager;
import com.zalterio.iapp.base.ViewPagerAdapter;
import com.zalterio.iapp.hr.approval.ApplyRecord;
import com.zalterio.iapp.hr.approval.ClockRecord;
import com.zalterio.iapp.hr.approval.LeaveRecord;
import com.zalterio.iapp.hr.approval.TripRecord;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.lib.DragListView;
import com.zalterio.lib.NumberPicker;
import com.zalterio.lib.TabWidget;
import com.zalterio.util.AppUtils;
import com.zalterio.util.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyActivity extends TitleBarActivity{

	
	/**
	 * Maps each code to its label, filled from the String[] pairs in message 9. A repeated code
	 * overwrites the earlier label.
	 */
	Map statusMap = new HashMap();
	ViewPager viewPager;
	private TabWidget tabWidget;
	EditText startDate;
	EditText endDate;
	EditText yearInput;	
	TextView statusView;
	/**
	 * Row 0 of AppUtils.getStatusOptions(); the matching display labels are in row 1.
	 */
	String[] statusCodes ;
	
	ItemAdapter stateAdapter;
	ClickableItemAdapter leaveAdapter;
	ClickableItemAdapter fillAdapter;
	ClickableItemAdapter tripAdapter;
	
	protected TripRecord editedTrip;
	protected LeaveRecord editedLeave ;
	protected ClockRecord  editedFill;
	
	ListView leaveList ;
	ListView tripList ;
	ListView fillList ;
	View layoutOne;
	View layoutTwo;
	ClickableRecord selectedItem; 
	
	/**
	 * Each list keeps three values: count (records loaded so far), total (reported by the server
	 * on page 1) and page (next page to request). total starts at 1, but page 1 is always allowed,
	 * so the first load never depends on it.
	 */
	private int leaveCount = 0;
	private int leaveTotal = 1;
	int leavePage = 1;
	
	private int tripCount = 0;
	private int tripTotal = 1;
	int tripPage = 1;
	
	private int fillCount = 0;
	private int fillTotal = 1;
	int fillPage = 1;
	

	
	// When both flags match, hide the given view and show the first layout; otherwise show the second one
	private void switchLayout(View view , int flag1, int flag2){
		// A null view leaves both layouts untouched as well.
		if(view != null){
			if(flag1 == flag2){
				view.setVisibility(View.GONE);
				layoutOne.setVisibility(View.VISIBLE);
				layoutTwo.setVisibility(View.GONE);
			}else{
				layoutOne.setVisibility(View.GONE);
				layoutTwo.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
	final void showPage(int index){
		if(viewPager != null){
			// Index 3 is the fourth page. It hides rightBar and shows layoutOne, while indexes 0
			// to 2 show layoutTwo and rightBar.
			switchLayout(rightBar, index, 3);
			viewPager.setCurrentItem(index);
		}
	}
	
	private void initSearchViews(){
		startDate = (EditText)this.findViewById(R.id.start_date);
		startDate.setOnClickListener(new ApplyStartDateClickListener(this));
		
		// Sets the default search range: the start field gets getDateOffset(7, 0, 0) and the end
		// field gets getDateOffset(0, 0, 0). searchCurrentTab reads these fields as text.
		String text = AppUtils.getDateOffset(7, 0, 0);
		startDate.setText(text);
		
		endDate = (EditText)this.findViewById(R.id.end_date);
		endDate.setOnClickListener(new ApplyEndDateClickListener(this));
		
		text = AppUtils.getDateOffset(0, 0 ,0);
		endDate.setText(text);
		
		Button btn = (Button)this.findViewById(R.id.btn_search);
		btn.setOnClickListener(new ApplyRefreshClickListener(this));
		
		yearInput = (EditText)this.findViewById(R.id.year);
		yearInput.setOnClickListener(new ApplyYearPickerClickListener(this));
		
		btn = (Button)this.findViewById(R.id.btn_search_one);
		btn.setOnClickListener(new ApplyYearClickListener(this));
	}

	
	private void initPager(){
		viewPager = (ViewPager)this.findViewById(R.id.view_pager);
		((ScrollViewPager)viewPager).setCanScroll(false);
		viewPager.setOnPageChangeListener(new ApplyPageChangeListener(this));
		
		LayoutInflater inflater = this.getLayoutInflater();
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		viewPager.setAdapter(adapter);
		// Insertion order fixes the page indexes: 0 leave, 1 trip, 2 fill, 3 state. This matches
		// the tab order in onCreate and the cases in searchCurrentTab and removeFromList.
		int i = 1;
		adapter.addView(this.createLeavePage(inflater, String.valueOf(i++)));
		adapter.addView(this.createTripPage(inflater, String.valueOf(i++)));
		adapter.addView(this.createFillPage(inflater, String.valueOf(i++)));
		adapter.addView(this.createAboutPage(inflater, String.valueOf(i++)));
	}
	
	final void selectTab(int index){
		if(tabWidget != null){
			// Applies the same layout rule as showPage, so the tab and pager paths show the same
			// bars for a given index.
			switchLayout(rightBar, index, 3);
			tabWidget.setCurrentTab(index);
		}
	}
	
	private void initStatusRow(){
		View row = this.findViewById(R.id.operator);
		String[][] options = AppUtils.getStatusOptions();
		// The initial status is the option at index 1. Its code goes into the view's tag, which
		// every record query sends as status=, and its label becomes the visible text.
		this.statusCodes = options[0];
		View layout = this.findViewById(R.id.layout_ext);
		// Tapping the operator row expands or collapses layout_ext.
		row.setOnClickListener(new ExpandToggleClickListener(this, layout));
		
		statusView = (TextView)this.findViewById(R.id.status);
		statusView.setTag(options[0][1]);
		statusView.setText(options[1][1]);
		statusView.setOnClickListener(new ApplyStatusPickerClickListener(this));
	}
	
	/**
	 * Opens a detail screen for a record and passes the title resource id and the item.
	 * ApplyRecord items also carry their id as a string in "current-id". The result comes back
	 * through onActivityResult, where RESULT_OK with data reloads the current tab.
	 */
	public void startDetailActivity(Class cls, int titleId, Serializable item, int reqcode){
		Intent intent = new Intent(this, cls);
		intent.putExtra("bar-title-id", titleId);
		intent.putExtra("item", item);
		if (item instanceof ApplyRecord) intent.putExtra("current-id", String.valueOf(((ApplyRecord) item).getId()));
		this.startActivityForResult(intent, reqcode);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	View createLeavePage(LayoutInflater inflater, String tag){		
		leaveAdapter = new ClickableItemAdapter(this , R.layout.act_apply_leave_item);		
		View rootView = inflater.inflate(R.layout.act_apply_pager, null);
		// act_apply_pager's list_view must be a DragListView, because the next cast depends on it.
		// The trip and fill pages reuse the same layout and cast.
		leaveList = (ListView)rootView.findViewById(R.id.list_view);	
		
		DragListView droplist = (DragListView)leaveList;
		// Pulling for more rows goes to this listener; the leave reply path later ends the
		// load-more state.
		droplist.setOnRefreshMoreListener(new ApplyLeaveLoadListener(this));
		leaveAdapter.setClickListener(new ApplyLeaveClickListener(this));
		leaveList.setAdapter(leaveAdapter);
		return rootView;
	}
	
	View createTripPage(LayoutInflater inflater, String tag){		
		tripAdapter = new ClickableItemAdapter(this, R.layout.act_apply_trip_item);
		View rootView = inflater.inflate(R.layout.act_apply_pager, null);
		tripList = (ListView)rootView.findViewById(R.id.list_view);
		
		DragListView droplist = (DragListView)tripList;
		droplist.setOnRefreshMoreListener(new ApplyTripLoadListener(this));
		
		tripAdapter.setClickListener(new ApplyTripClickListener(this));
		tripList.setAdapter(tripAdapter);
		return rootView;
	}

	View createFillPage(LayoutInflater inflater, String tag){		
		fillAdapter = new ClickableItemAdapter(this , R.layout.act_apply_fill_item);
		View rootView = inflater.inflate(R.layout.act_apply_pager, null);
		fillList = (ListView)rootView.findViewById(R.id.list_view);
		
		DragListView droplist = (DragListView)fillList;
		droplist.setOnRefreshMoreListener(new ApplyFillLoadListener(this));
		
		fillAdapter.setClickListener(new ApplyFillClickListener(this));
		fillList.setAdapter(fillAdapter);
		return rootView;
	}
	
	/**
	 * Always restarts from page 1, which resets that list's count and total when the reply
	 * arrives. The state tab (index 3) falls to default and loads nothing.
	 */
	protected void searchCurrentTab(){
		String sd = startDate.getText().toString();
		String ed = endDate.getText().toString();
		int pos = tabWidget.getSelectedTab();
		switch(pos){
		case 0 :
			this.loadLeaveRecords(sd, ed, 1);
			break;
		case 1:
			this.loadTripRecords(sd, ed, 1);
			break;
		case 2:
			this.loadFillRecords(sd, ed, 1);
			break;
		default:
			break;
		}	
	}
	
	View createAboutPage(LayoutInflater inflater, String tag){
		stateAdapter = new ItemAdapter(this, R.layout.act_apply_about_item);
		View rootView = inflater.inflate(R.layout.act_apply_pager_state, null);
		ListView listView = (ListView)rootView.findViewById(R.id.list_view);
		listView.setAdapter(stateAdapter);
		return rootView;
	}
	
	@Override
	public void onServiceBound(IBinder binder, int flags){
		super.onServiceBound(binder, flags);
		if(flags == 0) this.loadLeaveTypes();
	}
	
	
	void showNumberPicker(EditText editText){
		// The window content is replaced after the first show(), and the dialog is shown again
		// once the picker and button are set up.
		final AlertDialog aboutDialog = new AlertDialog.Builder(this).create();
		aboutDialog.show();
		aboutDialog.setCanceledOnTouchOutside(true);
		aboutDialog.getWindow().setContentView(R.layout.dlg_number_picker);
		NumberPicker picker = (NumberPicker)aboutDialog.getWindow().findViewById(R.id.number_picker);
		Time time = new Time();
		time.setToNow();
        // The year range is 1970 to the current year, starting at the current year.
        picker.setMaxValue(time.year);
        picker.setMinValue(1970);
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);
        picker.setValue(time.year);
        Button button = (Button)aboutDialog.getWindow().findViewById(R.id.btn_ok);
        button.setOnClickListener(new NumberPickerConfirmListener( this, aboutDialog, editText, picker));
		aboutDialog.show();        
        
	}
	
	void showStatusPicker(EditText editText){
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);		
		
		ListView listView = new ListView(this);
		listView.setBackgroundColor(Color.WHITE);
		WindowManager windowManager = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog takes 80% of the screen width, for example 864 px on a 1080 px wide display.
		params.width = (int)(dm.widthPixels * 0.8);
		dialog.getWindow().setAttributes(params);
		
		
		ArrayAdapter adapter = new ArrayAdapter(this , R.layout.list_view_item_text, R.id.text);
		listView.setOnItemClickListener(new ItemPickListener(this, editText, adapter, dialog));
		listView.setAdapter(adapter);
		
		String[][] states = AppUtils.getStatusOptions();
		// Labels are added in row-1 order, so list position i lines up with index i of both option
		// rows.
		for(int i=0 ; i < states[1].length; i++){
			adapter.add(states[1][i]);
		}
		
		dialog.getWindow().setContentView(listView);
		dialog.show();        
	
	}
	
	
	
	
	void loadAttendanceDetail(int year){
		// Every request first posts message -2 to the handler. The reply cases below call
		// dismissProgress.
		handler.sendEmptyMessage(-2);
		// Always asks for page 1 with size 15 and an empty lt value.
		String path = String.format("HRService.svc/attendanceDetail?emp=%d&y=%d&i=%d&size=%d&lt=%s",
				UserSession.getInstance().getEmployeeId(), year, 1, 15, "");	
		BaseRequest request = new ApplyListTask(this, path);
		request.setListener(new ResultHandler(this));
		netService.requestAsync(request);
	}	
	
	void loadLeaveTypes(){
		handler.sendEmptyMessage(-2);
		String path = "HRService.svc/leaveType";	
		BaseRequest request = new ApplyTypeListTask(this, path);
		request.setListener(new ApplyRecordResultCallback(this));
		netService.requestAsync(request);
	}	
	
	void deleteTripApply(ApplyRecord record){
		// The last argument is the type code passed to removeFromList: 1 trip, 0 leave, 2 fill.
		this.deleteApply("HRService.svc/deleteBusinessApply", record, 1);
	}
	
	void deleteLeaveApply(ApplyRecord record){
		this.deleteApply("HRService.svc/deleteLeaveApply", record, 0);
	}
	
	void deleteFillApply(ApplyRecord record){
		this.deleteApply("HRService.svc/deleteRemedyCardApply", record, 2);
	}
	
	void loadLeaveRecords(String start , String end, int page){
		// Later pages load only while count < total. For example, with total 40 the pages after 15
		// and 30 records proceed, but after 40 the list stops. In that case message 6 is posted
		// after 500 ms to end the load-more state without a request.
		if(page == 1 || leaveCount < leaveTotal){
			leavePage = page;
			handler.sendEmptyMessage(-2);		
			// Pages hold 15 records (s=15). The status value is the tag set by initStatusRow or
			// the status picker.
			String path = String.format("HRService.svc/leaveRecord?emp=%d&sd=%s&ed=%s&i=%d&s=%d&status=%s&lt=%s",
					UserSession.getInstance().getEmployeeId(), start, end, leavePage,  15, this.statusView.getTag(), "");	
			BaseRequest request = new ApplyLeaveListTask(this, path);
			request.setListener(new ApplyLeaveResultCallback(this));
			netService.requestAsync(request);
		}else{
			handler.sendEmptyMessageDelayed(6, 500);
		}
	}
	
	void loadFillRecords(String start, String end, int page){
		// Same paging rule as loadLeaveRecords, using the fill counters. The end-of-list message
		// is 8.
		if(page == 1 || fillCount < fillTotal){
			fillPage = page;
			handler.sendEmptyMessage(-2);
			String path = String.format("HRService.svc/remedyCardRecord?emp=%d&sd=%s&ed=%s&i=%d&s=%d&status=%s&lt=%s",
					UserSession.getInstance().getEmployeeId(), start, end, fillPage,  15, this.statusView.getTag(), "");	
			BaseRequest request = new ApplyFillListTask(this, path);
			request.setListener(new ApplyFillResultCallback(this));
			netService.requestAsync(request);
		}else{
			handler.sendEmptyMessageDelayed(8, 500);
		}		
	}
	
	void loadTripRecords(String start, String end, int page){
		// Same paging rule using the trip counters, with end-of-list message 7. This path has no
		// lt parameter.
		if(page == 1 || tripCount < tripTotal){
			tripPage = page;
			handler.sendEmptyMessage(-2);
			String path = String.format("HRService.svc/businessRecord?emp=%d&sd=%s&ed=%s&i=%d&s=%d&status=%s",
					UserSession.getInstance().getEmployeeId(), start, end, tripPage,  15, this.statusView.getTag());	
			BaseRequest request = new ApplyTripListTask(this, path);
			request.setListener(new ApplyTripResultCallback(this));
			netService.requestAsync(request);
		}else{
			handler.sendEmptyMessageDelayed(7, 500);
		}		
	}
	
	void deleteApply(String url, ApplyRecord record , int type){
		// Remembers the record so that removeFromList can drop it from its adapter when the reply
		// arrives.
		this.selectedItem = record;
		handler.sendEmptyMessage(-2);
		JSONObject json = new JSONObject();
		try{
			json.put("ID", record.getId());
			json.put("ProcessID", record.getProcessId());
		}catch(JSONException e){
			e.printStackTrace();
		}
		PostRequest request = new ApplyRequestTask(this, url, json.toString());
		request.setListener(new StatusResultHandler(this, type));
		netService.requestAsync(request);
	}
	
	/**
	 * Removes selectedItem (the record from the latest deleteApply) rather than the entry at
	 * index. selectedItem must be of the class that matches type, or the cast throws.
	 */
	void removeFromList(int type, int index){
		switch(type){
		case 0:
			leaveAdapter.removeItem((LeaveRecord)this.selectedItem);		
			break;
		case 1:
			tripAdapter.removeItem((TripRecord)this.selectedItem);
			break;
		case 2:
			fillAdapter.removeItem((ClockRecord)this.selectedItem);
			break;
		}		
	}
	
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		ResponseHolder holder;
		ApiResponse response;
		switch (msg.what) {
		case 9 :
			this.dismissProgress();
			holder = (ResponseHolder)msg.obj ;
			if(holder != null){
				String[] temp;
				// Each item must be a String[] with at least two entries: code first, then label.
				for(Object obj : holder.items){
					temp = (String[])obj;
					statusMap.put(temp[0], temp[1]);
				}
			}
			break;
		case 5:
			this.dismissProgress();
			response = (ApiResponse)msg.obj;
			if(response != null){
				// A code of 1 means the cancel succeeded. arg1 selects the list, and any other
				// code shows the server's message instead.
				if(response.getCode() == 1){
					this.removeFromList(msg.arg1, msg.arg2);
					ToastUtils.showSimpleToast(getBaseContext(), "取消成功！");
				}
				else ToastUtils.showSimpleToast(getBaseContext(), response.getMessage());
			}			
			break;
		case 4 :
			this.dismissProgress();
			holder = (ResponseHolder)msg.obj ;
			if(holder != null){
				// The state list is replaced, not appended to.
				stateAdapter.clear();
				stateAdapter.addItems(holder.items);
			}
			break;
		case 3:
			this.dismissProgress();
			DragListView droplist = (DragListView)this.fillList;
			// The load-more state ends with false here. Codes 6/7/8 pass true when no request was
			// made because the list was already complete.
			droplist.stopLoadMore(false);
			holder = (ResponseHolder)msg.obj ;
			if(holder != null){
				// Page 1 is a fresh search: the list is cleared and total is taken from the
				// response. For example, with total 32 the first reply of 15 gives count 15 and
				// page 2.
				if(fillPage == 1) {
					fillAdapter.clear();
					fillCount = 0;
					fillTotal = holder.response.getTotal();
				}
				// An empty page leaves the page number unchanged, so the same page is requested
				// again next time. An empty page 1 leaves the list cleared.
				if(holder.items.size() > 0){
					fillPage++;					
					fillCount += holder.items.size();
					fillAdapter.addItems(holder.items);
				}
			}			
			break;
		case 8 :
			((DragListView)this.fillList).stopLoadMore(true);
			break;
		case 2:
			this.dismissProgress();
			droplist = (DragListView)this.tripList;
			droplist.stopLoadMore(false);
			holder = (ResponseHolder)msg.obj ;
			if(holder != null){
				// Same reset and append rules as the fill case, using the trip counters and
				// adapter.
				if(tripPage == 1) {
					tripAdapter.clear();
					tripCount = 0;
					tripTotal = holder.response.getTotal();
				}
				if(holder.items.size() > 0){
					tripPage++;					
					tripCount += holder.items.size();
					tripAdapter.addItems(holder.items);
				}
			}		
			break;			
		case 7 :
			((DragListView)this.tripList).stopLoadMore(true);
			break;
		case 1:
			this.dismissProgress();
			droplist = (DragListView)this.leaveList;
			droplist.stopLoadMore(false);
			holder = (ResponseHolder)msg.obj ;
			if(holder != null){
				// Same reset and append rules, using the leave counters and adapter.
				if(leavePage == 1) {
					leaveAdapter.clear();	
					leaveCount = 0;
					leaveTotal = holder.response.getTotal();
				}
				if(holder.items.size() > 0){
					leavePage++;
					leaveCount += holder.items.size();
					leaveAdapter.addItems(holder.items);
				}
			}			
			break;	
		case 6 :
			((DragListView)this.leaveList).stopLoadMore(true);
			break;
		}
	}	
	
	
	
	
	void showDatePicker(EditText editText){
		// Time.month and DatePickerDialog's month are both zero-based, so the parsed values are
		// passed through unchanged.
		Time time = AppUtils.parseDateField(editText);		
		OnDateSetListener listener = new ApplyDatePickerListener(this, time, editText);
		DatePickerDialog dialog = new DatePickerDialog(this , listener, time.year,
					time.month , time.monthDay);
		dialog.show();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result with data reloads the current tab from page 1.
		if(resultCode == RESULT_OK && data != null){			
			ClickableRecord item  = (ClickableRecord)data.getSerializableExtra("item");
			this.searchCurrentTab();
			
			switch(requestCode){
			default:
				break;				
			}			
		}
	}	
	
	
	
	
	
	/**
	 * Adds one tab per string id, in array order, so a tab's index equals its position in ids. The
	 * ApplyActivityListener set here receives tab selections.
	 */
	void initTabs(int[] ids){
		tabWidget = (TabWidget)this.findViewById(R.id.tab);
		tabWidget.setTabSelectionListener(new ApplyActivityListener(this));
		Resources resource = this.getResources();
		ColorStateList csl = resource.getColorStateList(R.drawable.tab_text);
		TextView tv;
		for(int i = 0 ; i < ids.length; i++){
			tv = new TextView(this);
			tv.setBackgroundResource(R.drawable.tab_middle);
			tv.setGravity(Gravity.CENTER);			
			tv.setTextColor(csl);			
			// The int overload of setText treats the value as a string resource id.
			tv.setText(ids[i]);
			tabWidget.addView(tv);
		}
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// While the "show-tip" preference is false (the default), the screen is held in portrait.
		// onResume applies the same check.
		boolean closeTip = prefs.getBoolean("show-tip", false);
		if(!closeTip){
			if(this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 	
			}
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_apply);
		ApplyTypeClickListener listener = new ApplyTypeClickListener(this);
		// The title bar's one right-hand action uses the btn_right_add label and
		// ApplyTypeClickListener.
		ActionItem[] items = new ActionItem[]{ new ActionItem(getString(R.string.btn_right_add)).setListener(listener)};
		this.initBar(new ActionItem() , items );		
		this.initSearchViews();
		this.initTabs(new int[]{R.string.hr_apply_leave ,
				R.string.hr_apply_trip,
				R.string.hr_apply_fill, R.string.hr_apply_about});		
		
		// These must be found before any showPage or selectTab call, because switchLayout changes
		// their visibility without null checks.
		layoutOne = this.findViewById(R.id.layout_one);
		layoutTwo = this.findViewById(R.id.layout_two);
		
		this.initPager();
		// Runs after initPager but before any record load, because the load methods read
		// statusView's tag.
		this.initStatusRow();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean closeTip = prefs.getBoolean("show-tip", false);
		// The tip image is shown and given the preferences until "show-tip" becomes true.
		if(!closeTip){
			ImageView v = (ImageView)this.findViewById(R.id.tip_apply);
			v.setVisibility(View.VISIBLE);
			v.setOnClickListener(new ApplyTipDismissListener(this, v, prefs));			
		}
	}
	
	@Override
	protected void onResume() {		
		// Repeats the portrait lock on every resume while the tip has not been closed.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		boolean closeTip = prefs.getBoolean("show-tip", false);
		if(!closeTip){
			if(this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 	
			}
		}
		super.onResume();
	}
	
	
	

}
