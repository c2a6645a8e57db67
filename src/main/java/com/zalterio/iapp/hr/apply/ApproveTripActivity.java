/*
 * Shows a business trip application to an approver and sends the approval decision. loadRecord
 * requests the record by employee and item id. onReceiveData stores it in model, fills the views
 * listed in getFieldSpec and sets the approve controls from the record's status. onApproveResult
 * sends the decision with the stored record's id and step id, and does nothing before a record has
 * been received.
 */
package com.zalterio.iapp.hr.apply;

import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.service.BaseRequest;

/**
 * 出差申请审批界面
 */
public class ApproveTripActivity extends ApproveBaseActivity {

	/** 出差申请详情对象. */
	TripApproval model;

	@Override
	protected void onReceiveData(Object bean) {
		if (bean != null) {
			model = (TripApproval) bean;
		}
		// 申请人
		((TextView) fieldViews.get("key0")).setText(model.getName());
		// 部位名称
		((TextView) fieldViews.get("key1")).setText(model.getOrgName());
		// 岗位名称
		((TextView) fieldViews.get("key2")).setText(model.getPName());
		// 申请时间
		((TextView) fieldViews.get("key3")).setText(model.getApplyDate());
		// 开始时间
		((TextView) fieldViews.get("key4")).setText(model.getStartDate());
		// 结束时间
		((TextView) fieldViews.get("key5")).setText(model.getEndDate());
		// 单位
		String unit = model.getUnit();
		// Codes 1, 2 and 3 become 小时, 天 and 月; any other value is shown as it is. Example:
		// duration 3 with unit 2 displays 3天.
		String unitName = unit;
		if (unit.equals("1"))
			unitName = "小时";
		else if (unit.equals("2"))
			unitName = "天";
		else if (unit.equals("3"))
			unitName = "月";
		// 时长
		((TextView) fieldViews.get("key7")).setText(model.getDuration() + unitName);
		// 出发地
		((TextView) fieldViews.get("key8")).setText(model.getOrigin());
		// 目的地
		((TextView) fieldViews.get("key9")).setText(model.getDestination());
		// 状态
		((TextView) fieldViews.get("key10")).setText(model.getStatusLabel());
		// 原因
		((TextView) fieldViews.get("key11")).setText(model.getReason());
		// 备注
		((TextView) fieldViews.get("key12")).setText(model.getComment());
		updateApproveVisibility(model.getStatus(), 0);
	}

	@Override
	protected void onApproveResult(boolean pass, String message) {
		if (model != null) {
			String method = "HRService.svc/approveBusinessOneByOne";
			submitApprove(method, model.getId(), model.getStepId(), pass, message);
		}
	}

	@Override
	protected Object[][] getFieldSpec() {
		// Rows give key, label and initial text, and only key12 adds a fourth value. There is no
		// key6 row, and the keys must match the lookups in onReceiveData.
		Object[][] items = new Object[][]{
				new Object[] { "key0", "申请人", "" },
				new Object[] { "key1", "部位名称", "" },
				new Object[] { "key2", "岗位名称", "" },
				new Object[] { "key3", "申请时间", "" },
				new Object[] { "key4", "开始时间", "" },
				new Object[] { "key5", "结束时间", "" },
				new Object[] { "key7", "出差时长", "" },
				new Object[] { "key8", "出发地", "" },
				new Object[] { "key9", "目的地", "" },
				new Object[] { "key10", "状态", "" },
				new Object[] { "key11", "原因", "" },
				new Object[] { "key12", "备注", "", 2 } };
		return items;
	}
	
	@Override
	protected void loadRecord(String itemId) {
		int empId = UserSession.getInstance().getEmployeeId();
		// The record is requested per employee and item, and the reply is handled by
		// ApproveTripCallback.
		String method = String.format("HRService.svc/getapproveBusinessModel?emp=%d&id=%s", empId, itemId);
		BaseRequest httpRequest = new ApproveTripRequest(this, method);
		httpRequest.setListener(new ApproveTripCallback(this));
		netService.requestAsync(httpRequest);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_apply_detail_trip;
	}
}
