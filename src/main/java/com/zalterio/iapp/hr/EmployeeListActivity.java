/*
 * Shows a searchable, paged list of employees loaded from the HR service. initViews wires the
 * search box, item clicks and paging listener. Once the service binds, the first page loads with
 * the current search text. loadEmployees asks for 15 rows per page through an async task, and
 * onMessage case 1 takes a ResponseHolder and appends its items. page, loadedCount and total are
 * shared between these two steps.
 */
package com.zalterio.iapp.hr;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.lib.DragListView;
import com.zalterio.util.AppUtils;

public class EmployeeListActivity extends TitleBarActivity {
	EditText searchEdit;
	private ItemAdapter employeeAdapter;
	private ListView employeeListView;
    int page = 1;
	private int total = 1;
	private int loadedCount = 0;

	void initViews() {
		searchEdit = (EditText)findViewById(R.id.btn_search);
		searchEdit.setOnEditorActionListener(new EmployeeSearchListener(this));
		employeeListView = (ListView) findViewById(R.id.list_view);
        employeeListView.setOnItemClickListener(new EmployeeItemClickListener(this));
	    ((DragListView)employeeListView).setOnRefreshMoreListener(new EmployeePagingListener(this));

		employeeAdapter = new ItemAdapter(this, R.layout.act_employee_list_item);
        employeeListView.setAdapter(employeeAdapter);
        
	}
	/**
	 * Any page after the first is refused once loadedCount reaches total. Message 2 then marks
	 * the list as having no more data.
	 */
	void loadEmployees(int pageIndex, String keyword) {
		if (pageIndex != 1 && loadedCount >= total){
			handler.sendEmptyMessage(2);
			return;
		}
		handler.sendEmptyMessage(-2);
		page = pageIndex;
		keyword = AppUtils.urlEncode(keyword);
		// Page size is fixed at 15 here, independent of any other list.
		int rows = 15;
		String url = String.format("HRService.svc/employeeListData?k=%s&i=%d&s=%d", keyword, page, rows);

		BaseRequest listTask = new EmployeeListTask( this, url);
		
		listTask.setListener(new EmployeeListResultHandler(this));	
		netService.requestAsync(listTask);
	}

	@Override
	public void onServiceBound(IBinder service, int reason){
		super.onServiceBound(service, reason);
		// Each bind reloads from page 1 with whatever text is in the search box.
		loadEmployees(1, searchEdit.getText().toString());
	}
	
	@Override
	public void onMessage(Message msg){
		// Message 1 carries a ResponseHolder; message 2 comes from loadEmployees when no further
		// page is allowed.
		switch (msg.what){
		case 1:
			dismissProgress();
		    ((DragListView)employeeListView).setNoMoreData(false);
		    ((DragListView)employeeListView).stopRefresh();
			 ResponseHolder response = (ResponseHolder) msg.obj;
	          ApiResponse apiResponse = response.response;
	          // Only code 1 changes the list. Page 1 clears the adapter and resets loadedCount and
	          // total from the response.
	          if (apiResponse.getCode() == 1) {
	               if (page == 1) {
	                    employeeAdapter.clear();
	                    loadedCount = 0;
	                    total = apiResponse.getTotal();
	               }
	               int count = response.items.size();
	               // page advances only when rows arrive, so an empty page is asked for again next
	               // time. With total 40, pages of 15, 15 and 10 bring loadedCount to 40, and the
	               // request for page 4 is refused.
	               if (count > 0) {
	                    page++;
	                    loadedCount += count;
	                    employeeAdapter.addItems(response.items);
	               }
	          }
			break;
		case 2:
			((DragListView)employeeListView).setNoMoreData(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.act_employee_list);
        
        initBar(new ActionItem(), null);
        initViews();
	}
}
