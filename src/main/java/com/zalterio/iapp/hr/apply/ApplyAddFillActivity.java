/*
 * Form screen for a remedy-card application. If the intent carries a "current-id", the record is
 * loaded once the service binds, its fields are filled and the bar shows no save or submit action.
 * Otherwise the form starts empty and offers both. Save, submit, load and delete each send an
 * async request. Their results come back as handler messages, which onMessage turns into toasts,
 * filled fields or a finished activity with a result intent.
 */
package com.zalterio.iapp.hr.apply;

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

public class ApplyAddFillActivity extends BaseApplyActivity {
	String recordId;
	/**
	 * Stays null until a loaded record is shown; onDelete depends on it.
	 */
	RemedyCard detail;

	/**
	 * Each fieldViews entry used here must be a TextView built from the getItemData rows. The
	 * status and process id of the loaded card then decide which fields can still be edited.
	 */
	private void fillFields(RemedyCard detail) {
		this.detail = detail;
		((TextView) fieldViews.get("key3")).setText(detail.getDutyDate());
		((TextView) fieldViews.get("key4")).setText(detail.getDutyTime());
		((TextView) fieldViews.get("key5")).setText(detail.getReason());
		((TextView) fieldViews.get("key6")).setText(detail.getApplyTime());

		setFieldsEnabled(detail.getStatus());
		resolveStatus(detail.getStatus(), detail.getProcessId(), 5);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.act_apply_add_fill);
		recordId = getIntent().getStringExtra("current-id");
		// An existing record gets a bar with no action items. A new one gets save and submit,
		// which share itemClickListener.
		if (isNotEmpty(recordId)) {
			initBar(new ActionItem(), (ActionItem[]) null);
		} else {
			String saveText = getString(R.string.btn_right_save), submitText = getString(R.string.btn_right_submit);
			initBar(new ActionItem(), new ActionItem[] { new ActionItem(saveText).setListener(itemClickListener),
					new ActionItem(submitText).setListener(itemClickListener) });
		}
	}

	@Override
	public void onServiceBound(IBinder service, int binderCount) {
		super.onServiceBound(service, binderCount);
		// Only the binding reported with count 0 starts the load, so a later rebinding does not
		// fetch the record again.
		if (binderCount == 0 && isNotEmpty(recordId)) {
			loadDetail(recordId);
		}
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 6:
			dismissProgress();
			ToastUtils.showSimpleToast(this, (String) msg.obj);
			break;
		// A null card still dismisses the progress but leaves the form as it is.
		case 3:
			dismissProgress();
			RemedyCard remedyCard = (RemedyCard) msg.obj;
			if (remedyCard != null) {
				fillFields(remedyCard);
			}
			break;

		case 5:
			showApproveList((ResponseHolder) msg.obj);
			break;
		case 2:
			dismissProgress();
			ApiResponse resp = (ApiResponse) msg.obj;
			if (resp != null) {
				// Only code 1 counts as success. The result intent sets item-status to 1 when the
				// action was the submit label, so a successful submit returns 1 and a save returns
				// 0. Any other code shows the server message and keeps the screen open.
				if (resp.getCode() == 1) {
					ToastUtils.showSimpleToast(this, processName + "成功！");
					Intent intent = getIntent();
					intent.putExtra("item", item);
					intent.putExtra("item-status",
							processName.equals(submitLabel) ? 1 : 0);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtils.showShortToast(this, resp.getMessage());
				}
			}
			break;
		case 4:
			dismissProgress();
			ToastUtils.showSimpleToast(this, (String) msg.obj);
			// Only arg1 equal to 1 closes the screen, returning item-status -1. Other values just
			// show the text.
			if (msg.arg1 == 1) {
				Intent intent = getIntent();
				intent.putExtra("item", item);
				intent.putExtra("item-status", -1);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	void loadApplyData(String url, String data) {
		// The empty message -2 goes out before the request, as in loadDetail.
		handler.sendEmptyMessage(-2);

		PostRequest req = new ApplyRequest(this, url, data);
		req.setListener(new ApplyAddFillCallback(this));
		netService.requestAsync(req);
	}

	void saveRemedyCard(String date, String time, String reason) {
		String requestData = "";
		// If the body cannot be built, the error is logged and no request is sent.
		try {
			requestData = buildRequestBody(date, time, reason);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		loadApplyData("HRService.svc/saveRemedyCardApply", requestData);
	}

	void submitRemedyCard(String date, String time, String reason) {
		String requestData = "";
		try {
			requestData = buildRequestBody(date, time, reason);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Same body as saving; only the endpoint differs.
		loadApplyData("HRService.svc/submitRemedyCardApply", requestData);
	}

	String buildRequestBody(String date, String time, String reason) throws JSONException {
		int empId = UserSession.getInstance().getEmployeeId();
		JSONObject postData = new JSONObject();
		// A new record sends an empty ID, and an existing one sends its own id.
		if (isNotEmpty(recordId)) {
			postData.put("ID", recordId);
		} else {
			postData.put("ID", "");
		}

		postData.put("EmployeeID", empId);
		postData.put("DutyDate", date);
		postData.put("DutyTime", time);
		postData.put("Reason", reason);
		return postData.toString();
	}

	/**
	 * Each row holds a field key, its label, its starting value and one or two layout numbers used
	 * by the base class. The rows run key0–key2, then key6, then key3–key5, so screen order does
	 * not follow key order. Applicant, department and post come from the session.
	 */
	Object[][] getItemData() {
		UserSession user = UserSession.getInstance();
		Calendar now = Calendar.getInstance();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Left blank for an existing record, since fillFields sets it from the loaded card.
		String nowStr = isNotEmpty(recordId) ? "" : sf.format(now.getTime());
		sf = new SimpleDateFormat("yyyy-MM-dd");
		String nowDate = sf.format(now.getTime());
		sf = new SimpleDateFormat("HH:mm");
		String nowTime = sf.format(now.getTime());

		Object[][] items = { { "key0", "申请人", user.getEmployeeName(), 2 },
				{ "key1", "部门名称", user.getEmployeeOrgName(), 2 },
				{ "key2", "岗位名称", user.getPName(), 2 },
				{ "key6", "申请时间", nowStr, 2 }, { "key3", "考勤日期", "", 4 },
				{ "key4", "出勤时间", "", 4 },
				{ "key5", "原因", "", 1, 2 } };
		return items;
	}

	View.OnClickListener getItemClickListener() {
		return new ApplyFieldClickListener(this);
	}

	/**
	 * Takes the current text of the date, time and reason fields, the same three fields that
	 * onSubmit sends.
	 */
	@Override
	void onSave() {
		// The save action goes through onSave.
		saveRemedyCard(getFieldText("key3"), getFieldText("key4"), getFieldText("key5"));
	}

	@Override
	void onSubmit() {
		// The submit action goes through onSubmit.
		submitRemedyCard(getFieldText("key3"), getFieldText("key4"), getFieldText("key5"));
	}

	void loadDetail(String id) {
		int empId = UserSession.getInstance().getEmployeeId();
		// The employee id comes from the session, and the record id is put into the query as
		// given.
		String url = String.format("HRService.svc/remedyCardRecordModel?emp=%d&id=%s", empId, id);
		handler.sendEmptyMessage(-2);
		BaseRequest req = new AddFillRequest(this, url);
		req.setListener(new AddFillDetailCallback(this));
		netService.requestAsync(req);
	}

	@Override
	void onDelete() {
		// Does nothing until a detail has loaded, since the request needs its id and process id.
		if (detail != null) {
			// The record id and process id both come from the loaded detail.
			deleteApply("HRService.svc/deleteRemedyCardApply", detail.getId(), detail.getProcessId(), 4);
		}
	}

}
