/*
 * Shows a leave application to an approver, including leave type, agent and attachment, and sends
 * the approval decision. When the service binds at priority 0 and a current id is set, it requests
 * the leave type list, and message 5 turns that list into parallel name and value arrays.
 * loadRecord requests the leave record. onReceiveData fills the fields and starts a second request
 * for the agent employee, whose name arrives later as message 6. onApproveResult uses the stored
 * model's record id and step id.
 */
package com.zalterio.iapp.hr.apply;

import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.basic.Employee;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ResponseHolder;

/**
 * 请假申请审批界面
 */
public class ApproveLeaveActivity extends ApproveBaseActivity {

	/** 请假类型. */
	String[] typeNames = {};
	
	/** 请假类型值. */
	String[] typeValues = {};
	
	/** 请假详情对象. */
	LeaveApproveModel model;
	
	@Override
	public void onServiceBound(IBinder service, int priority) {
		// Only the priority-0 binding triggers the leave type load, and only when an item id is
		// present.
		if (priority == 0) {
			if (!TextUtils.isEmpty(currentId)) {
				loadLeaveTypes();
			}
		}
	}

	/*
	 * 处理请假类型及代理人信息
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// Each item is a String[] with the value at index 0 and the display name at index 1,
			// so typeNames[i] and typeValues[i] describe the same type. A null holder leaves the
			// previous arrays unchanged.
			ResponseHolder holder = (ResponseHolder) msg.obj;
			if (holder !=null ) {
				typeNames = new String[holder.items.size()];
				typeValues = new String[holder.items.size()];
				for (int i = 0; i < typeNames.length; i++) {
					typeNames[i] = ((String[]) holder.items.get(i))[1];
					typeValues[i] = ((String[]) holder.items.get(i))[0];
				}
			}
			break;
		case 6:	// 获取代理人信息
			// This dismissProgress pairs with the -2 message that loadEmployeeInfo sends before
			// its request.
			dismissProgress();
			Employee employee = (Employee) msg.obj;
			// 代理人
			((TextView) fieldViews.get("key11")).setText(employee.getName());
			break;
		}
		// The base handler runs after the leave-specific cases, for every message, including 5 and
		// 6.
		super.onMessage(msg);
	}

	@Override
	protected void onReceiveData(Object bean) {
		if (bean != null) {
			model = (LeaveApproveModel) bean;
		}
		// Starts the agent lookup before the fields are filled; the agent's name lands in key11
		// later, through message 6.
		loadEmployeeInfo(model.getAgentId());
		// 申请人
		((TextView) fieldViews.get("key0")).setText(model.getApplicantName());
		// 部门名称
		((TextView) fieldViews.get("key1")).setText(model.getOrgName());
		// 岗位名称
		((TextView) fieldViews.get("key2")).setText(model.getPositionName());
		// 申请时间
		((TextView) fieldViews.get("key3")).setText(model.getApplyDate());
		// 开始时间
		((TextView) fieldViews.get("key4")).setText(model.getStartDate());
		// 结束时间
		((TextView) fieldViews.get("key5")).setText(model.getEndDate());
		// 休假时长
		((TextView) fieldViews.get("key6")).setText(model.getDuration());
		// 状态
		((TextView) fieldViews.get("key8")).setText(model.getStatusText());
		// 原因
		((TextView) fieldViews.get("key9")).setText(model.getReason());
		// 休假类型
		((TextView) fieldViews.get("key12")).setText(model.getTypeName());
		// 附件名称
		TextView fileName = (TextView) fieldViews.get("key10");
		fileName.setText(model.getAttachmentName());
		// The attachment name becomes tappable only when a URL exists; the URL is kept in the view
		// tag for ViewFileClickListener.
		if (!TextUtils.isEmpty(model.getAttachmentUrl())) {
			fileName.setTag(model.getAttachmentUrl());
			fileName.setOnClickListener(new ViewFileClickListener(this));
		}
		updateApproveVisibility(model.getStatus(), 0);
	}

	@Override
	protected void onApproveResult(boolean pass, String message) {
		if (model != null) {
			String method = "HRService.svc/approveLeaveOneByOne";
			submitApprove(method, model.getRecordId(), model.getStepId(), pass, message);
		}
	}

	@Override
	protected Object[][] getFieldSpec() {
		Object[][] items = new Object[][]{
				new Object[] { "key0", "申请人", "" },
				new Object[] { "key1", "部位名称", "" },
				new Object[] { "key2", "岗位名称", "" },
				new Object[] { "key3", "申请时间", "" },
				new Object[] { "key12", "请假类型", "" },
				new Object[] { "key4", "开始时间", "" },
				new Object[] { "key5", "结束时间", "" },
				new Object[] { "key6", "请假时长", "" },
				new Object[] { "key8", "状态", "" },
				new Object[] { "key9", "原因", "" },
				new Object[] { "key10", "附件", "" },
				new Object[] { "key11", "代理人", "" } };
		return items;
	}
	
	@Override
	protected void loadRecord(String itemId) {
		int empId = UserSession.getInstance().getEmployeeId();
		String method = String.format("HRService.svc/getapproveLeaveModel?emp=%d&id=%s", empId, itemId);
		BaseRequest httpRequest = new ApproveLeaveDetailRequest(this, method);
		httpRequest.setListener(new ApproveLeaveDetailListener(this));
		netService.requestAsync(httpRequest);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_apply_detail_leave;
	}
	
	void loadLeaveTypes() {
		String method = "HRService.svc/leaveType";
		BaseRequest httpRequest = new ApproveLeaveTypeRequest(this, method);
		httpRequest.setListener(new LeaveTypeListener(this));
		netService.requestAsync(httpRequest);
	}
	
	void loadEmployeeInfo(String employeeId) {
		if (!TextUtils.isEmpty(employeeId)) {
			// An empty agent id skips both the request and the -2 message, so key11 keeps its
			// initial empty text.
			handler.sendEmptyMessage(-2);
			String method = String.format("BaseService.svc/information?id=%s", employeeId);
			BaseRequest httpRequest = new ApproveAgentRequest(this, method);
			httpRequest.setListener(new ApproveAgentListener(this));
			netService.requestAsync(httpRequest);
		}
	}
}
