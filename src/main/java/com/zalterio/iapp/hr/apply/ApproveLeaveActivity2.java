/*
 * Shows one leave application from the "leave" intent extra, loads its approval steps from the
 * server and lets the user approve or reject it. onCreate fills the header views and, unless the
 * status is 1 or 2, adds a title-bar button that opens the decision dialog. Once the service
 * binds, loadDetail sends message 0 to detailHandler and fetches processDetail.
 * LeaveDetailCallback and ApproveLeaveCallback post their replies back to detailHandler as
 * messages 1 and 2, which build the step rows or close the screen. The loaded flag, set by the
 * handler, keeps later binds from fetching again.
 */
package com.zalterio.iapp.hr.apply;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.hr.approval.LeaveApply;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveLeaveActivity2 extends TitleBarActivity{
	TextView nameView;
	TextView typeView;
	TextView statusView;
	TextView endDateView;
	TextView startDateView;
	TextView applyDateView;
	/**
	 * Set true by ApproveLeaveHandler only after a non-null detail arrives, so a failed load is
	 * retried on the next service bind.
	 */
	boolean loaded = false;
	/**
	 * Stays null when the status is 1 or 2, so initBar then receives an array holding a null
	 * entry.
	 */
	private ActionItem rightButton;

	LeaveApply leave;
	
	/**
	 * Both confirm listeners share the inflated view and read its et_comment text when clicked:
	 * reject submits status 2, agree submits status 1, and cancel only closes the dialog.
	 */
	protected void showApproveDialog(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.approve_confirm, null);
		new AlertDialog.Builder(this).setTitle("审批")
			.setView(view)
			.setNegativeButton("拒绝", new RejectConfirmListener(this,view))
			.setNeutralButton("取消", new CancelApproveDialogListener(this))
			.setPositiveButton("同意", new LeaveApproveConfirmListener(this,view))
			.create().show();
	}
	
	Handler detailHandler = new ApproveLeaveHandler(this);
	
	/**
	 * Example: processId 42 requests HRService.svc/processDetail?p=42, and the progress message is
	 * queued before the request starts.
	 */
	void loadDetail(int processId){
		detailHandler.sendEmptyMessage(0);
		String uri = String.format("HRService.svc/processDetail?p=%d", processId);
		BaseRequest r2 = new LeaveProcessDetailRequest(this, uri);
		r2.setListener(new LeaveDetailCallback(this));
		netService.requestAsync(r2);
	}
	
	/**
	 * Posts ID, EmployeeID, Comment, Status and StepID to approveLeaveOneByOne, and the reply
	 * reaches detailHandler as message 2. If building the JSON throws, no request is sent and no
	 * message follows.
	 */
	protected void submitApproval(int status, String comment) {
		JSONObject jobj =  new JSONObject();
		// Reads the leave again from the intent extra rather than using the field set in onCreate.
		LeaveApply leave = (LeaveApply)getIntent().getSerializableExtra("leave");
		try {
			jobj.put("ID", leave.getId());
			UserSession session = UserSession.getInstance();
			jobj.put("EmployeeID", session.getEmployeeId());
			jobj.put("Comment", comment);
			jobj.put("Status", status);
			jobj.put("StepID", leave.getStepId());
			PostRequest r2 = new LeaveDecisionRequest(this, "HRService.svc/approveLeaveOneByOne", jobj.toString());
			r2.setListener(new ApproveLeaveCallback(this));
			netService.requestAsync(r2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onServiceBound(IBinder binder, int opts){
		super.onServiceBound(binder, opts);
		// onServiceBound can run on each bind, and this check keeps a detail that is already shown
		// from being fetched again.
		if (!loaded)
		loadDetail(leave.getProcessId());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_approve_detail_leave);
		leave = (LeaveApply)getIntent().getSerializableExtra("leave");
		// A status of 1 or 2 gets no approve button, so such an entry can only be viewed.
		if (leave.getStatus()!=1&&leave.getStatus()!=2){
		rightButton = new ActionItem(getString(R.string.btn_right_approve))
			.setListener(new ShowApproveDialogListener(this));
		}
		initBar(new ActionItem(), new ActionItem[] { rightButton });
		nameView = (TextView)findViewById(R.id.tv_name);
		nameView.setText(leave.getName());
		typeView = (TextView)findViewById(R.id.tv_type);
		typeView.setText(leave.getType());
		statusView = (TextView)findViewById(R.id.tv_status);
		statusView.setText(leave.getStatusLabel());
		
		endDateView = (TextView)findViewById(R.id.tv_endDate);
		endDateView.setText(leave.getEndDateTime());
	
		startDateView = (TextView)findViewById(R.id.tv_startDate);
		startDateView.setText(leave.getStartDateTime());
		applyDateView = (TextView)findViewById(R.id.tv_applyDate);
		applyDateView.setText(leave.getDate());
		
		Button btnView = (Button)findViewById(R.id.btn_imageView);
		btnView.setOnClickListener(new OpenLeaveImageListener(this));
	}

}
