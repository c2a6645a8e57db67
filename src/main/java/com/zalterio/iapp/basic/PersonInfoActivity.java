/*
 * Shows an employee record in one of two modes, chosen by the "item" extra. With an Employee
 * extra, the record is displayed at once and there is no edit button. Without one, the signed-in
 * user's record is fetched after the service binds, and an edit toggle controls the phone and
 * email fields. Loaded records arrive as message 2, and save replies as message 3.
 */
package com.zalterio.iapp.basic;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.util.ToastUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoActivity extends TitleBarActivity {
	/**
	 * Null means the signed-in user's own record. Any value that is not an Employee closes the
	 * screen in onCreate.
	 */
	Serializable item;
	
	void loadEmployee() {
		handler.sendEmptyMessage(-2);
		String api = String.format("BaseService.svc/information?id=%s", UserSession.getInstance().getEmployeeId());
		BaseRequest request = new PersonInfoLoadRequest(this, api);
		request.setListener(new PersonInfoLoadCallback(this));
		netService.requestAsync(request);
	}
	
	@Override
	public void onServiceBound(IBinder binder, int connectCount) {
		super.onServiceBound(binder, connectCount);
		// A record passed in the intent is already on screen, so only the own-record mode fetches.
		if (item == null) {
			loadEmployee();
		}
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// A null record only clears the progress display and leaves the fields as they are.
			Employee employee = (Employee) msg.obj;
			dismissProgress();
			if (employee != null) {
				showEmployee(employee);
			}
			break;
		case 3:
			dismissProgress();
			ApiResponse apiRes = (ApiResponse) msg.obj;
			// Code 1 means saved and closes the screen. Other codes keep it open.
			if(apiRes.getCode() == 1){
				ToastUtils.showSimpleToast(getBaseContext(), "保存成功");
				finish();
			}else {
				ToastUtils.showShortToast(getBaseContext(), "保存失败");
			}
			break;
		default:
			break;
		}
	}
	
	
	public void showEmployee(Employee employee){
		((TextView) findViewById(R.id.employeeName)).setText(employee.name);
		((TextView) findViewById(R.id.employeeNO)).setText(employee.employeeNo + "");
		((TextView) findViewById(R.id.organization)).setText(employee.organization);
		((TextView) findViewById(R.id.position)).setText(employee.position);
		((TextView) findViewById(R.id.socialNumber)).setText(employee.socialNumber);
		((TextView) findViewById(R.id.employeeName)).setText(employee.name);
		((TextView) findViewById(R.id.entry)).setText(employee.entry);
		((TextView) findViewById(R.id.status)).setText(employee.status);
		((TextView) findViewById(R.id.phone)).setText(employee.phone);
		((TextView) findViewById(R.id.email)).setText(employee.email);
	}
	
	/**
	 * Unlike the editor screen, a JSON failure here propagates to the caller and no request is
	 * sent. Both fields are posted together, and the reply comes back as message 3.
	 */
	void saveEmployee(String phone, String email) throws JSONException{
		int employeeId = UserSession.getInstance().getEmployeeId();
		JSONObject json = new JSONObject()
							.put("EmployeeID", employeeId)
							.put("Email", email)
							.put("Phone", phone);
		String body = json.toString();
		PostRequest request = new PersonInfoSaveRequest(this, "BaseService.svc/editInformation", body);
		request.setListener(new PersonInfoSaveCallback(this));
		netService.requestAsync(request);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_person_info);
		
		String btnEdit = getString(R.string.btn_editor);
		String btnSave = getString(R.string.btn_done);
		EditText phoneView = (EditText) findViewById(R.id.phone);
		EditText emailView = (EditText) findViewById(R.id.email);
		// The toggle gets both button labels and the two editable fields.
		EditToggleListener toggleListener = new EditToggleListener(this, btnEdit, btnSave, phoneView, emailView);
		
		item = getIntent().getSerializableExtra("item");
		ActionItem[] rightBtns;
		// A null item gives the own-record mode with the edit button. An Employee is shown
		// read-only. Any other type closes the screen, and the bar is still initialised
		// afterwards.
		if(item == null){
			rightBtns = new ActionItem[]{new ActionItem(getString(R.string.btn_editor)).setListener(toggleListener)};
		}else if(item instanceof Employee){
			Employee employee = (Employee) item;
			showEmployee(employee);
			rightBtns = null;
		}else {
			finish();
			rightBtns = null;
		}
		initBar(new ActionItem(), rightBtns);
		
	}
}
