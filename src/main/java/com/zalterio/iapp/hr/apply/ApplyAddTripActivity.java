package com.zalterio.iapp.hr.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请出差界面.
 */
public class ApplyAddTripActivity extends BaseApplyActivity {
	
	/** 申请ID. */
	private String tripId;
	
	/** 出差详情. */
	private TripApplyDetail tripRecord;

	/* (non-Javadoc)
	 * @see com.zalterio.iapp.hr.apply.BaseApplyActivity#clear()
	 */
	@Override
	protected void clear() {
		// 单位默认为天
		TextView dayUnit = (TextView) fieldViews.get("key11");
		// The tag, not the shown text, holds the unit code sent as "Unit". "2" is the day code,
		// which matches the "天" default that getItemData gives key11.
		dayUnit.setTag("2");
	}

	/* (non-Javadoc)
	 * @see com.zalterio.iapp.hr.apply.BaseApplyActivity#initContent(android.os.Bundle)
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.act_apply_add_trip);
		// A non-empty id means an existing application is being opened. The bar then gets no save
		// or submit actions, and the detail is fetched once the service binds.
		tripId = getIntent().getStringExtra("current-id"); 
		if (isNotEmpty(tripId)) {	// 已有申请记录只显示
			initBar(new ActionItem(), null);
		} else {
			String save = getString(R.string.btn_right_save);
			String submit = getString(R.string.btn_right_submit);
			initBar(new ActionItem(), new ActionItem[]{new ActionItem(save).setListener(itemClickListener),
							new ActionItem(submit).setListener(itemClickListener)});
		}
	}

	/* (non-Javadoc)
	 * @see com.zalterio.iapp.hr.apply.BaseApplyActivity#onServiceBound(android.os.IBinder, int)
	 */
	@Override
	public void onServiceBound(IBinder service, int priority) {
		super.onServiceBound(service, priority);
		// Only the priority-0 binding starts the detail load, and only for an opened record.
		if (priority == 0 && isNotEmpty(tripId)) {
			loadTripDetail(tripId);
		}
	}

	/* (non-Javadoc)
	 * @see com.zalterio.iapp.hr.apply.BaseApplyActivity#onMessage(android.os.Message)
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 3:	// 获取出差申请数据
			dismissProgress();
			// A null result leaves the blank form as it is.
			if (msg.obj != null) {
				bindTripRecord((TripApplyDetail) msg.obj);
			}
			break;
		case 4:
			dismissProgress();
			ToastUtils.showSimpleToast(this, (String) msg.obj);
			// An arg1 of 1 closes the screen and returns item-status -1 to the caller. Any other
			// value only shows the toast.
			if (msg.arg1 == 1) {
	    		Intent data = getIntent();
	    		data.putExtra("item", item);
	    		data.putExtra("item-status", -1);
	    		setResult(Activity.RESULT_OK, data);
	    		finish();
	    	}
			break;
		case 5:
			showApproveList((ResponseHolder) msg.obj);
			break;
		case 2:	// 申请出差完成
			dismissProgress();
			ApiResponse response = (ApiResponse) msg.obj;
			if (response != null) {
				// Code 1 is the only success value. item-status is 1 when processName equals
				// submitLabel and 0 otherwise, e.g. for a save.
				if (response.getCode() == 1) {
					ToastUtils.showSimpleToast(this, processName + "成功！");
					Intent data = getIntent();
		    		data.putExtra("item", item);
		    		data.putExtra("item-status", processName.equals(submitLabel) ? 1 : 0);
		    		setResult(Activity.RESULT_OK, data);
		    		finish();
				} else {
					ToastUtils.showShortToast(this, response.getMessage());
				}
			}
			break;
		case 6:
			dismissProgress();
			ToastUtils.showSimpleToast(this, (String) msg.obj);
    		break;
		}
	}
	
	/**
	 * 绑定出差记录数据.
	 *
	 * @param bean the bean
	 */
	void bindTripRecord(TripApplyDetail bean) {
		tripRecord = bean;
		if (isNotEmpty(tripId)) {
			// 申请时间
		}
		((TextView) fieldViews.get("key3")).setText(bean.getApplyDate());
		// 开始时间
		((TextView) fieldViews.get("key4")).setText(bean.getStartDate());
		// 结束时间
		((TextView) fieldViews.get("key5")).setText(bean.getEndDate());
		// 出发地
		((TextView) fieldViews.get("key6")).setText(bean.getOrigin());
		// 目的地
		((TextView) fieldViews.get("key7")).setText(bean.getDestination());
		// 出差时长
		((TextView) fieldViews.get("key8")).setText(bean.getDuration());
		// 时长单位
		String unit = tripRecord.getUnit();
		// The record's unit may come as a code ("1", "2", "3") or as its label. Either way the
		// label ends up as the text and the code as the tag. Any other value is shown and tagged
		// unchanged.
		String unitName = unit;
		if (unit.equals("1"))
			unitName = "小时";
		else if (unit.equals("2"))
			unitName = "天";
		else if (unit.equals("3"))
			unitName = "月";
		else if (unit.equals("小时"))
			unit = "1";
		else if (unit.equals("天"))
			unit = "2";
		else if (unit.equals("月"))
			unit = "3";
		((TextView) fieldViews.get("key11")).setText(unitName);
		((TextView) fieldViews.get("key11")).setTag(unit);
		// 原因
		((TextView) fieldViews.get("key9")).setText(bean.getReason());
		// 备注
		((TextView) fieldViews.get("key10")).setText(bean.getComment());
		
		setFieldsEnabled(bean.getStatus());
		resolveStatus(bean.getStatus(), bean.getProcessId(), 5);
	}
	
	/**
	 * 发送请求.
	 *
	 * @param method the method
	 * @param data the data
	 */
	void sendApproveRequest(String method, String data) {
		// Message -2 is posted before the request is queued, and the reply cases each call
		// dismissProgress.
		handler.sendEmptyMessage(-2);
		PostRequest httpRequest = new TripRequest(this, method, data);
		httpRequest.setListener(new TripResponseListener(this));
		netService.requestAsync(httpRequest);
	}
	
	/**
	 * 保存出差申请.
	 *
	 * @param tripStart the trip start
	 * @param tripEnd the trip end
	 * @param startPlace the start place
	 * @param endPlace the end place
	 * @param unit the unit
	 * @param timeSpan the time span
	 * @param reason the reason
	 * @param remark the remark
	 */
	protected void saveTrip(String tripStart, String tripEnd,
			String startPlace, String endPlace, String unit, String timeSpan, String reason, String remark) {
		String method = "HRService.svc/saveBusinessApply";
		String jsonStr;
		// If building the JSON fails, the error is logged and nothing is sent, so no reply message
		// will follow.
		try {
			jsonStr = buildTripJson(tripStart, tripEnd, startPlace, endPlace, unit, timeSpan, reason, remark);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		sendApproveRequest(method, jsonStr);
	}

	/**
	 * 提交审批.
	 *
	 * @param tripStart the trip start
	 * @param tripEnd the trip end
	 * @param startPlace the start place
	 * @param endPlace the end place
	 * @param unit the unit
	 * @param timeSpan the time span
	 * @param reason the reason
	 * @param remark the remark
	 */
	protected void submitTrip(String tripStart, String tripEnd,
			String startPlace, String endPlace, String unit, String timeSpan, String reason, String remark) {
		String method = "HRService.svc/submitBusinessApply";
		String jsonStr;
		// Same body as saveTrip; only the endpoint differs.
		try {
			jsonStr = buildTripJson(tripStart, tripEnd, startPlace, endPlace, unit, timeSpan, reason, remark);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		sendApproveRequest(method, jsonStr);
	}

	/**
	 * 构造申请.
	 *
	 * @param tripStart the trip start
	 * @param tripEnd the trip end
	 * @param startPlace the start place
	 * @param endPlace the end place
	 * @param unit the unit
	 * @param timeSpan the time span
	 * @param reason the reason
	 * @param remark the remark
	 * @return the string
	 * @throws JSONException the JSON exception
	 */
	String buildTripJson(String tripStart, String tripEnd, String startPlace,
			String endPlace, String unit, String timeSpan, String reason, String remark) throws JSONException {
		UserSession session = UserSession.getInstance();
		int empId = session.getEmployeeId();
		JSONObject jsonObj = new JSONObject();
		// "ID" is always written: the opened record's id, or an empty string for a new
		// application.
		if (isNotEmpty(tripId)) {
			jsonObj.put("ID", tripId);
		} else {
			jsonObj.put("ID", "");
		}
		jsonObj.put("EmployeeID", empId);
		jsonObj.put("Unit", unit);		//时长单位：1：小时，2：天，3：月
		jsonObj.put("StartDate", tripStart);
		jsonObj.put("EndDate", tripEnd);
		jsonObj.put("Origin", startPlace);
		jsonObj.put("Destination", endPlace);
		jsonObj.put("Duration", timeSpan);
		jsonObj.put("Reason", reason);
		jsonObj.put("Comment", remark);
		return jsonObj.toString();
	}

	/* (non-Javadoc)
	 * @see com.zalterio.iapp.hr.apply.BaseApplyActivity#getItemData()
	 */
	@Override
	Object[][] getItemData() {
		UserSession session = UserSession.getInstance();
		Calendar now = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// An opened record starts with a blank apply time, which bindTripRecord then fills from
		// the record.
		String applyDate = isNotEmpty(tripId) ? "" : sdf.format(now.getTime());
		// Each row is key, label, initial text and a trailing int, with a second int on reason and
		// remark. key11 sits between key8 and key9, because views are looked up by key, not by
		// position.
		Object[][] items = new Object[][]{
				new Object[] { "key0", "申请人", session.getEmployeeName() , 2},
				new Object[] { "key1", "部门名称", session.getEmployeeOrgName(), 2 },
				new Object[] { "key2", "岗位名称", session.getPName(), 2 },
				new Object[] { "key3", "申请时间", applyDate, 2},
				new Object[] { "key4", "开始时间", "", 4 },
				new Object[] { "key5", "结束时间", "", 4 },
				new Object[] { "key6", "出发地", "", 1 },
				new Object[] { "key7", "目的地", "", 1 },
				new Object[] { "key8", "出差时长", "",  1},
				new Object[] { "key11", "单位", "天",  2},
				new Object[] { "key9", "原因", "",  1, 2},
				new Object[] { "key10", "备注", "", 1, 2} };
		return items;
	}

	/* (non-Javadoc)
	 * @see com.zalterio.iapp.hr.apply.BaseApplyActivity#getItemClickListener()
	 */
	@Override
	View.OnClickListener getItemClickListener() {
		return new TripTimeClickListener(this);
	}

	/* (non-Javadoc)
	 * @see com.zalterio.iapp.hr.apply.BaseApplyActivity#onSave()
	 */
	@Override
	void onSave() {
		// Sends to the save endpoint. The unit comes from the key11 tag, not its label.
		View timeUnit = getFieldView("key11");
		String unit = (String) timeUnit.getTag();
		saveTrip(getFieldText("key4"), getFieldText("key5"), getFieldText("key6"),
				getFieldText("key7"), unit, getFieldText("key8"), getFieldText("key9"), getFieldText("key10"));
	}

	/* (non-Javadoc)
	 * @see com.zalterio.iapp.hr.apply.BaseApplyActivity#onSubmit()
	 */
	@Override
	void onSubmit() {
		// Sends to the submit endpoint with the same fields as onSave.
		View timeUnit = getFieldView("key11");
		String unit = (String) timeUnit.getTag();
		submitTrip(getFieldText("key4"), getFieldText("key5"), getFieldText("key6"),
				getFieldText("key7"), unit, getFieldText("key8"), getFieldText("key9"), getFieldText("key10"));
	}

	/**
	 * 加载出差详情.
	 *
	 * @param businessId the business id
	 */
	void loadTripDetail(String businessId) {
		int empId = UserSession.getInstance().getEmployeeId();
		// The id goes into the query string unchanged, next to the signed-in employee id.
		String method = String.format("HRService.svc/businessRecordModel?emp=%d&id=%s", empId, businessId);
		handler.sendEmptyMessage(-2);
		BaseRequest httpRequest = new TripInfoRequest(this, method);
		httpRequest.setListener(new TripInfoListener(this));
		netService.requestAsync(httpRequest);
	}
	
	/* (non-Javadoc)
	 * @see com.zalterio.iapp.hr.apply.BaseApplyActivity#onDelete()
	 */
	@Override
	void onDelete() {
		// Nothing is sent until a record has been loaded. The 4 passed here is the same value as
		// the onMessage case that can close the screen with item-status -1.
		if (tripRecord != null) {
			String method = "HRService.svc/deleteBusinessApply";
			deleteApply(method, tripRecord.getId(), tripRecord.getProcessId(), 4);
		}
	}
}
