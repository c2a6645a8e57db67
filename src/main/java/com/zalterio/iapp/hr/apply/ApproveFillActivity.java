/*
 * Shows a 补签 application to an approver and sends the approval decision. loadRecord requests the
 * record for the current employee and item id. When a non-null bean reaches onReceiveData, it is
 * stored in model and the key0–key7 views are filled. onApproveResult reads the id and step id
 * from that stored model, so it does nothing until a record has been received.
 */
package com.zalterio.iapp.hr.apply;

import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.service.BaseRequest;

/**
 * 补签审批界面
 */
public class ApproveFillActivity extends ApproveBaseActivity {

	/**
	 * Holds the last record received; it stays null until onReceiveData gets a non-null bean.
	 */
	private ApproveFillItem model;

	@Override
	protected void onReceiveData(Object bean) {
		if (bean != null) {
			model = (ApproveFillItem) bean;
			((TextView) fieldViews.get("key0")).setText(model.getName());
			((TextView) fieldViews.get("key1")).setText(model.getOrgName());
			((TextView) fieldViews.get("key2")).setText(model.getProcessName());
			((TextView) fieldViews.get("key3")).setText(model.getApplyDate());
			((TextView) fieldViews.get("key4")).setText(model.getDutyTime());
			((TextView) fieldViews.get("key5")).setText(model.getDate());
			((TextView) fieldViews.get("key6")).setText(model.getStatusText());
			((TextView) fieldViews.get("key7")).setText(model.getReason());
		}
		updateApproveVisibility(model.getStatus(), 0);
	}

	@Override
	protected void onApproveResult(boolean pass, String message) {
		if (model != null) {
			String method = "HRService.svc/approveRemedyCardOneByOne";
			// Sends the decision against this record's id and its current step id.
			submitApprove(method, model.getId(), model.getStepId(), pass, message);
		}
	}

	@Override
	protected Object[][] getFieldSpec() {
		// Each row is key, label and initial text, and key7 adds a fourth value; the keys must
		// match the fieldViews lookups in onReceiveData.
		Object[][] items = new Object[][]{
				new Object[] { "key0", "申请人", "" },
				new Object[] { "key1", "部位名称", "" },
				new Object[] { "key2", "岗位名称", "" },
				new Object[] { "key3", "申请时间", "" },
				new Object[] { "key4", "考勤时间", "" },
				new Object[] { "key5", "考勤日期", "" },
				new Object[] { "key6", "状态", "" },
				new Object[] { "key7", "补签原因", "", 2},
		};
		return items;
	}
	
	@Override
	protected void loadRecord(String itemId) {
		int empId = UserSession.getInstance().getEmployeeId();
		// Example: employee 12 and item A7 produce getapproveRemedyCardModel?emp=12&id=A7.
		String method = String.format("HRService.svc/getapproveRemedyCardModel?emp=%d&id=%s", empId, itemId);
		BaseRequest httpRequest = new ApproveFillRequest(this, method);
		httpRequest.setListener(new ApproveFillListener(this));
		netService.requestAsync(httpRequest);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.act_apply_detail_fill;
	}
}
