/*
 * Lists pending HR approvals of three kinds (leave, trip and card fill, held as LeaveApply,
 * TripApply and CardReissue records), one per ViewPager page, with a matching tab for each.
 * onCreate wires the search fields, title bar, tabs and pages, and the first leave page loads once
 * the service binds. Each list keeps its own page index, loaded count and total. Its load method
 * builds a query URL from the shared filter fields (dates, status tag, keyword) and sends an async
 * request. Approval gathers the checked entries into a comma-joined id string, confirms them in a
 * dialog, and posts them. onActivityResult drops an entry when a result extra of 1 comes back.
 */
package com.zalterio.iapp.hr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;
import com.zalterio.iapp.base.Record;
import com.zalterio.iapp.base.ViewPagerAdapter;
import com.zalterio.iapp.hr.approval.CardReissue;
import com.zalterio.iapp.hr.approval.LeaveApply;
import com.zalterio.iapp.hr.approval.TripApply;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.lib.DragListView;
import com.zalterio.lib.TabWidget;
import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for bulk and single approval; tab, page and adapter indices 0, 1 and 2 stand for leave,
 * trip and fill throughout.
 */
public class ApproveActivity extends TitleBarActivity {
	
	TextView leaveNotApproveText;
	TextView fillNotApproveText;
	TextView tripNotApproveText;
	ListView tripListView;
	ListView leaveListView;
    ListView fillListView;
    TabWidget tabWidget;
	ViewPager viewPager;
	EditText beginDateEdit;
	EditText endDateEdit;
	EditText keywordEdit;
	private EditText statusEdit;
	private Button searchButton;
	ItemAdapter leaveAdapter;
	ItemAdapter tripAdapter;
	ItemAdapter fillAdapter;
	/**
	 * Paging state for each list. A load method stores the page it requests and refuses any later
	 * page once loadedCount reaches total; total starts at 1 and loadedCount at 0, and page 1
	 * always passes the check.
	 */
	int leavePage = 1;
	int leaveLoadedCount = 0;
	int leaveTotal = 1;
	int tripPage = 1;
	int tripLoadedCount = 0;
	int tripTotal = 1;
	int fillPage = 1;
	int fillLoadedCount = 0;
	int fillTotal = 1;
	/**
	 * Rows asked for per request, sent as the s parameter by all three load methods.
	 */
	int pageRows = 10;
	Handler approveHandler = new ApproveHandler(this);
	/**
	 * Does nothing until initViewPager has set viewPager; rightBar is hidden only when
	 * selectedPage is 3.
	 */
	void showTab(int selectedPage){
		if (viewPager != null){
			setViewVisibleIf(rightBar, selectedPage, 3);
			viewPager.setCurrentItem(selectedPage);
		}
	}
	/**
	 * Despite the name, the view is set GONE when value equals showFlagValue and VISIBLE
	 * otherwise; a null view is ignored.
	 */
	private void setViewVisibleIf(View view, int value, int showFlagValue){
		if (view != null){
			if (value == showFlagValue)
				view.setVisibility(View.GONE);
			else
				view.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Returns before touching the tab while netService is null, so nothing loads before binding. A
	 * list is fetched from page 1 with an empty keyword only when its adapter is empty, so
	 * returning to a tab keeps the rows already loaded. An index outside 0 to 2 only updates the
	 * tab and rightBar.
	 */
	final void selectTab(int index){
		if (tabWidget != null){
			if (netService == null)
				return;
			setViewVisibleIf(rightBar, index, 3);
			
			tabWidget.setCurrentTab(index);
			switch (index){
			case 0:
				if (leaveAdapter.getCount() <= 0){
					loadLeaveList("", 1, pageRows);
				}
				break;
			case 1:
				if (tripAdapter.getCount() <= 0){
					loadTripList("", 1, pageRows);
				}
				break;
			case 2:
				if (fillAdapter.getCount() <= 0){
					loadFillList("", 1, pageRows);
				}
				break;
			}
				
		}
	}
	private void bindSearchViews(){
    	View operatorButton = findViewById(R.id.operator);
    	View expandLayout = findViewById(R.id.layout_ext);
    	operatorButton.setOnClickListener(new ExpandToggleListener(this, expandLayout));
    	keywordEdit = (EditText)findViewById(R.id.keyword);
    	statusEdit = (EditText)findViewById(R.id.status);
    	// The load methods send this tag, not the field text, as the status parameter, so "-1" is
    	// what goes out until the picker changes it.
    	statusEdit.setTag("-1");
    	statusEdit.setOnClickListener(new PickerOpenClickListener(this));
	    }
	
	/**
	 * Pages are added in the same order as the tab titles in onCreate, so pager position and tab
	 * index name the same list.
	 */
	private void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		
		ViewPagerAdapter pageAdapter = new ViewPagerAdapter();
		viewPager.setAdapter(pageAdapter);
		LayoutInflater inflater = getLayoutInflater();

		pageAdapter.addView(createLeavePage(inflater, "1"));
		pageAdapter.addView(createTripPage(inflater, "2"));
		pageAdapter.addView(createFillPage(inflater, "3"));
	}
	/**
	 * The adapter is created only when null, so inflating the page again keeps its entries. The
	 * list view is cast to DragListView, so the act_approve_pager layout must supply one, while
	 * the check-all box is optional.
	 */
	View createLeavePage(LayoutInflater inflater, String title){
		View leaveNewPage = inflater.inflate(R.layout.act_approve_pager, null);
		if (leaveAdapter == null) {
	    	leaveAdapter = new ItemAdapter(this, R.layout.act_approve_item_leave);
	    }
		leaveNotApproveText = (TextView)leaveNewPage.findViewById(R.id.tv_not_approve);
		leaveListView = (ListView) leaveNewPage.findViewById(R.id.list_view);
	    ((DragListView)leaveListView).setOnRefreshMoreListener(new LeaveLoadListener(this));
	    leaveListView.setOnItemClickListener(new LeaveItemClickListener(this));
	    leaveListView.setAdapter(leaveAdapter);

	    final CheckBox checkAllBox = (CheckBox)leaveNewPage.findViewById(R.id.cb_checkbox);
	    if (checkAllBox != null)
		    	checkAllBox.setOnCheckedChangeListener(new LeaveCheckAllListener(this));
	    return leaveNewPage;
	}
	
	/**
	 * Collects every checked leave entry. For checked ids 12 and 15 the builder holds "12,15,",
	 * the trailing comma is cut, and "12,15" goes to confirmApprove with both records. With
	 * nothing checked, an error dialog is shown and nothing is sent.
	 */
	void approveLeaveSelected(){
    	StringBuilder ids = new StringBuilder();
    	ItemAdapter adapter = leaveAdapter;
    	
    	int c = adapter.getCount();
    	ArrayList<LeaveApply> leaves = new ArrayList<LeaveApply>();
    	LeaveApply l;
    	for (int i = 0; i < c; i++){
    		l = (LeaveApply)adapter.getEntry(i);
    		if (l.isChecked())
    		{
    			ids.append(l.getId()).append(",");
    			leaves.add(l);
    		}
    	}
    	if (ids.length()>0)
    	{
    		// Removes the separator left after the last id.
    		ids.replace(ids.length() - 1, ids.length(), "");
        	String url = "HRService.svc/approveLeaveMultiple";
        	confirmApprove(ids.toString(), url, leaves);
    	} else {
    		new AlertDialog.Builder(this)
			.setTitle("错误")
			.setMessage("请选择要审批的数据")
			.setPositiveButton("确定", null)
			.create().show();
    	}
    }

	@Override
	public void onServiceBound(IBinder service, int reason){
		super.onServiceBound(service, reason);
		// Only reason 0 triggers the first leave load; other bind reasons leave the lists as they
		// are.
		if (reason == 0)
			loadLeaveList("", 1, pageRows);
	}
	
	void showDatePicker(EditText editText){
        // The field's current date seeds the picker; the listener gets the same Time and field so
        // it can write the chosen date back.
        Time time = AppUtils.parseDateField(editText);
        
        Dialog dialog = new DatePickerDialog(
                this, 
                new EditDatePickerListener(this, time, editText), 
                time.year, 
                time.month, 
                time.monthDay);
        dialog.show();
	}

	/**
	 * Counts entries whose status is neither 1 nor 2. For statuses 0, 1, 2 and 3 the count is 2,
	 * shown as the item_not_approve text followed by "(2)". A record of another type reuses the
	 * status of the entry before it, or 0 if it comes first.
	 */
	void updateNotApproveCount(TextView unApproveTextView, ItemAdapter adapter){
		int count  = 0;
         int status = 0;
         for (int i = 0; i < adapter.getCount(); i++) {
              Record record = adapter.getEntry(i);
              if (record instanceof LeaveApply){
                   status = ((LeaveApply)record).getStatus();
              }else if (record instanceof CardReissue){
                   status = ((CardReissue)record).getStatus();
              }else if (record instanceof TripApply){
                  status = ((TripApply)record).getStatus();
              }
              // counts entries whose status is neither 1 nor 2
              if (status != 1 && status != 2)
                  count++;
         }
         unApproveTextView.setText(String.format(getString(R.string.item_not_approve) + "(%d)", count));
	}
	void loadLeaveList(String keyword, int pageIndex, int rows) {
	
		// Page 1 always passes, so a new search or refresh works after the list is full. With
		// total 25, page 3 is still requested at 20 loaded but refused at 25, which flags the list
		// as having no more data.
		if (pageIndex != 1 && leaveLoadedCount >= leaveTotal){
			((DragListView)leaveListView).setNoMoreData(true);
			return;
		}
		
		leavePage = pageIndex;
		approveHandler.sendEmptyMessage(5);
	
		int emp = UserSession.getInstance().getEmployeeId();
		String dateFrom = beginDateEdit.getText().toString();
		String dateTo = endDateEdit.getText().toString();
		// Only the keyword is URL-encoded; the dates and the status tag are placed in the query as
		// they are.
		keyword = AppUtils.urlEncode(keyword);
		String leaveType = "";
		String status =  (String)statusEdit.getTag();
		// The lt parameter is always sent empty from here.
		String url = String.format("HRService.svc/approveLeaveListData?emp=%d&sd=%s&ed=%s&status=%s&k=%s&i=%d&s=%d&lt=%s", emp, dateFrom, dateTo, status, keyword, pageIndex, rows, leaveType);
		BaseRequest task = new LeaveListRequest(this,  url);
		task.setListener(new LeaveListResultSender(this));	
		netService.requestAsync(task);
	}
	@SuppressLint("InflateParams")
	void confirmApprove(final String ids, final String approveUrl, final ArrayList<? extends Record> entries){
		LayoutInflater factory = LayoutInflater.from(this);  
		final View textEntryView = factory.inflate(R.layout.approve_confirm, null);
		new AlertDialog.Builder(this)
		.setTitle("审批")
		.setView(textEntryView)
		.setPositiveButton("拒绝", 
				new RejectCommentListener( this, textEntryView, ids, approveUrl, entries))
		.setNegativeButton("同意", new AgreeCommentListener(this, textEntryView, ids, approveUrl, entries))
		.setNeutralButton("取消", new DialogCancelListener(this))
		.create().show();

	}
	/**
	 * One styled TextView is added per title resource, so array order sets the tab index passed to
	 * the selection listener.
	 */
	void initTabs(int[] tabTitles){
    	tabWidget = (TabWidget)findViewById(R.id.tab);
    	tabWidget.setTabSelectionListener(new ApproveTabListener(this));
    	ColorStateList csl = getResources().getColorStateList(R.drawable.tab_text);
    	for (int i = 0; i < tabTitles.length; i++){
    		TextView view = new TextView(this);
    		view.setBackgroundResource(R.drawable.tab_middle);
    		view.setGravity(Gravity.CENTER);
    		view.setTextColor(csl);
	    	view.setText(tabTitles[i]);
	    	tabWidget.addView(view);
    	}
    }

	View createTripPage(LayoutInflater inflater,
			String title) {
		View pageView = inflater.inflate(R.layout.act_approve_pager, null);
		
		if (tripAdapter == null){
			tripAdapter = new ItemAdapter(this, R.layout.act_approve_item_trip);
		}
		tripNotApproveText = (TextView)pageView.findViewById(R.id.tv_not_approve);
	    tripListView = (ListView) pageView.findViewById(R.id.list_view);
	    ((DragListView)tripListView).setOnRefreshMoreListener(new TripLoadListener(this));
	    tripListView.setAdapter(tripAdapter);
	    tripListView.setOnItemClickListener(new TripItemClickListener(this));

	    final CheckBox checkAllBox = (CheckBox)pageView.findViewById(R.id.cb_checkbox);
	    if (checkAllBox != null)
		    	checkAllBox.setOnCheckedChangeListener(new TripCheckAllListener(this));
	    return pageView;
	}
	
	/**
	 * The dialog is shown before its window is sized and given the list as content, then shown
	 * again.
	 */
	void showStatusPicker(final EditText statusEdit){
    	Dialog dialog = new AlertDialog.Builder(this).create();
         dialog.show();
         dialog.setCanceledOnTouchOutside(true);
         ListView dropdown = new ListView(this);
         dropdown.setBackgroundColor(Color.WHITE);
         WindowManager wm = getWindowManager();
         DisplayMetrics dm = new DisplayMetrics();
         wm.getDefaultDisplay().getMetrics(dm);
         WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
         // The dialog takes 80% of the screen width, e.g. 864 px on a 1080 px wide display.
         lp.width = (int)(dm.widthPixels * 0.8);
         dialog.getWindow().setAttributes(lp);
         
         ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_view_item_text, R.id.text);
         // Labels in items[1] are added in order, so adapter position i shows items[1][i]; the
         // listener gets the keys in items[0] along with the adapter and dialog.
         String[][] items = AppUtils.getStatusOptions();
         final String[] keys = items[0];
         dropdown.setOnItemClickListener(new DropdownItemClickListener(this, statusEdit, keys, adapter, dialog));
         dropdown.setAdapter(adapter);
         for (int i = 0; i < items[1].length; i++){
              adapter.add(items[1][i]);
         }
         dialog.getWindow().setContentView(dropdown);
         dialog.show();
    }
	/**
	 * Same paging guard and filters as loadLeaveList but against the business list endpoint,
	 * without the lt parameter.
	 */
	void loadTripList(String keyword, int pageIndex, int rows) {
		if (pageIndex != 1 && tripLoadedCount >= tripTotal){
			((DragListView)tripListView).setNoMoreData(true);
			return;
	    }

		tripPage = pageIndex;
		approveHandler.sendEmptyMessage(5);

		int emp = UserSession.getInstance().getEmployeeId();
		String dateFrom = beginDateEdit.getText().toString();
		String dateTo = endDateEdit.getText().toString();

		String status =  (String)statusEdit.getTag();
		keyword = AppUtils.urlEncode(keyword);
		String url = String.format("HRService.svc/approveBusinessListData?emp=%d&sd=%s&ed=%s&status=%s&k=%s&i=%d&s=%d", emp, dateFrom, dateTo, status, keyword, pageIndex, rows);
		
		BaseRequest task = new TripListRequest(this, url);
		task.setListener(new TripListResultSender(this));	
		netService.requestAsync(task);
	}
	void submitApprove(final String approveUrl, final String body, final ArrayList<? extends Record> entries){
		approveHandler.sendEmptyMessage(5);
		// The URL, the body and the entries go to the post request together, so its result handler
		// can act on the same entries the user approved.
		PostRequest task = new RemoveApprovedRequest( this, approveUrl, body, entries);
		task.setListener(new ActionResultNotifier(this));	
		netService.requestAsync(task);
	}

	/**
	 * Mirrors createLeavePage for fill records, keeping an existing fillAdapter.
	 */
	View createFillPage(LayoutInflater inflater, String title){
		View pageView = inflater.inflate(R.layout.act_approve_pager, null);
		fillNotApproveText = (TextView)pageView.findViewById(R.id.tv_not_approve);

		fillListView = (ListView) pageView.findViewById(R.id.list_view);
	    
	    if (fillAdapter == null) {
	    	fillAdapter = new ItemAdapter(this, R.layout.act_approve_item_fill);
	    }
	    
	    ((DragListView)fillListView).setOnRefreshMoreListener(new FillLoadListener(this));
	    fillListView.setOnItemClickListener(new FillItemClickListener(this));
	    fillListView.setAdapter(fillAdapter);

	    final CheckBox checkAllBox = (CheckBox)pageView.findViewById(R.id.cb_checkbox);
	    if (checkAllBox != null)
		    	checkAllBox.setOnCheckedChangeListener(new FillCheckAllListener(this));
	    return pageView;
	}
	
	void loadFillList(String keyword, int pageIndex, int rows) {
		if (pageIndex != 1 && fillLoadedCount >= fillTotal){
			((DragListView)fillListView).setNoMoreData(true);
			return;
	    }
		fillPage = pageIndex;
		approveHandler.sendEmptyMessage(5);

		int emp = UserSession.getInstance().getEmployeeId();
		String dateFrom = beginDateEdit.getText().toString();
		String dateTo = endDateEdit.getText().toString();
		keyword = AppUtils.urlEncode(keyword);
		// The status tag object is formatted with %s directly rather than first read into a
		// String.
		String url = String.format("HRService.svc/approveRemedyCardListData?emp=%d&sd=%s&ed=%s&status=%s&k=%s&i=%d&s=%d", emp, dateFrom, dateTo, statusEdit.getTag(), keyword, pageIndex, rows);

		BaseRequest task = new FillListRequest(this, url);
		task.setListener(new FillListResultSender(this));	
		netService.requestAsync(task);
	}
    /**
     * Same gathering as approveLeaveSelected for trip entries, posted to the business
     * multiple-approval endpoint.
     */
    void approveTripSelected(){
    	StringBuilder ids = new StringBuilder();
    	ItemAdapter adapter = tripAdapter;
    	
    	int c = adapter.getCount();
    	ArrayList<TripApply> trips = new ArrayList<TripApply>();
    	TripApply t;
    	for (int i = 0; i < c; i++){
    		t = (TripApply)adapter.getEntry(i);
    		if (t.isChecked())
    		{
    			ids.append(t.getId()).append(",");
    			trips.add(t);
    		}
    	}
    	if (ids.length()>0)
    	{
    		ids.replace(ids.length() - 1, ids.length(), "");
        	String url = "HRService.svc/approveBusinessMultiple";
        	confirmApprove(ids.toString(), url, trips);
    	} else {
    		new AlertDialog.Builder(this)
			.setTitle("错误")
			.setMessage("请选择要审批的数据")
			.setPositiveButton("确定", null)
			.create().show();
    	}
    }
    /**
     * Same gathering for fill entries, posted to the remedy-card multiple-approval endpoint.
     */
    void approveFillSelected(){
    	StringBuilder ids = new StringBuilder();
    	ItemAdapter adapter = fillAdapter;
    	
    	int c = adapter.getCount();
    	ArrayList<CardReissue> fills = new ArrayList<CardReissue>();
    	CardReissue fill;
    	for (int i = 0; i < c; i++){
    		fill = (CardReissue)adapter.getEntry(i);
    		if (fill.isChecked())
    		{
    			ids.append(fill.getId()).append(",");
    			fills.add(fill);
    		}
    	}
    	if (ids.length()>0)
    	{
    		ids.replace(ids.length() - 1, ids.length(), "");
        	String url = "HRService.svc/approveRemedyCardMultiple";
        	confirmApprove(ids.toString(), url, fills);
    	} else {
    		new AlertDialog.Builder(this)
			.setTitle("错误")
			.setMessage("请选择要审批的数据")
			.setPositiveButton("确定", null)
			.create().show();
    	}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only RESULT_OK with a result extra of 1 changes the lists; request codes 1, 2 and 3
    	// select the leave, trip and fill lists.
    	if (resultCode == RESULT_OK){
    		
	    	int result = data.getIntExtra("result", 0);
	    	Logger.log("ApproveActivity", "request code:" + requestCode);
	    	if (result == 1){
	    		tabWidget.getSelectedTab();
	    		switch (requestCode){
	    		case 1:
	    			LeaveApply leave = (LeaveApply)data.getSerializableExtra("leave");
	    			ArrayList<LeaveApply> leaves = new ArrayList<LeaveApply>();
	    			// The returned record is a separate object, so the adapter entry is found by
	    			// id, and only the first match is removed.
	    			for (LeaveApply le : (List<LeaveApply>)leaveAdapter.getItems()){
	    				if (le.getId() == leave.getId()){
	    					leaves.add(le);
	    					break;
	    				}
	    			}
	    			leaveAdapter.getItems().removeAll(leaves);
	    			leaveAdapter.notifyDataSetChanged();
	    			break;
	    		case 3:
	    			CardReissue fill = (CardReissue)data.getSerializableExtra("fill");
	    			ArrayList<CardReissue> fills = new ArrayList<CardReissue>();
	    			for (CardReissue le : (List<CardReissue>)fillAdapter.getItems()){
	    				if (le.getId() == fill.getId()){
	    					fills.add(le);
	    					break;
	    				}
	    			}
	    			fillAdapter.getItems().removeAll(fills);
	    			fillAdapter.notifyDataSetChanged();
	    			break;
	    		case 2:
	    			TripApply trip = (TripApply)data.getSerializableExtra("trip");
	    			ArrayList<TripApply> trips = new ArrayList<TripApply>();
	    			for (TripApply le : (List<TripApply>)tripAdapter.getItems()){
	    				if (le.getId() == trip.getId()){
	    					trips.add(le);
	    					break;
	    				}
	    			}
	    			tripAdapter.getItems().removeAll(trips);
	    			tripAdapter.notifyDataSetChanged();
	    			break;
	    		}
	    	}
    	}
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Views are bound before initViewPager runs last, so showTab and selectTab only work once
        // the pager and tabs exist.
        setContentView(R.layout.act_approve);

		beginDateEdit = (EditText)findViewById(R.id.edit_beginDate);
		endDateEdit = (EditText)findViewById(R.id.edit_endDate);
		searchButton = (Button)findViewById(R.id.btn_search);
        beginDateEdit.setOnClickListener(new ApproveBeginDateClickListener(this));
		endDateEdit.setOnClickListener(new ApproveEndDateClickListener(this));
		searchButton.setOnClickListener(new ApproveKeywordSearchListener(this));

		// The single right-bar action runs the approval of checked entries.
		ApproveCheckedClickListener approveListener = new ApproveCheckedClickListener(this);
        initBar(new ActionItem(),
        		new ActionItem[]{
        		new ActionItem(getString(R.string.btn_right_approve))
        		.setListener(approveListener)});
        initTabs(new int[]{R.string.hr_approve_leave, R.string.hr_approve_trip, R.string.hr_approve_fill});
        bindSearchViews();
        initViewPager();		
    }
}
