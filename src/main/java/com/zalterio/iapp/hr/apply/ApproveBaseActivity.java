/*
 * Base screen for approving a record. onCreate reads the record id, sets the subclass layout and
 * adds one row per field spec; once the service binds with token 0, the subclass loads that
 * record. Replies arrive on the handler: what 1 goes to onReceiveData, what 2 rebuilds the
 * approval step rows, and what 3 reports an approve or reject post. The approve button opens a
 * comment dialog whose buttons call onApproveResult, which subclasses can answer with
 * submitApprove.
 */
package com.zalterio.iapp.hr.apply;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.hr.approval.ApproveStep;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApproveBaseActivity extends TitleBarActivity {
		
	/**
	 * Record id from the intent extra current-id, set in onCreate; onServiceBound loads the record
	 * only when it is non-empty.
	 */
	String currentId;
	
	protected View contentView;
	
	/**
	 * Maps a field key to its description TextView and is filled by addFieldViews; it is created
	 * lazily, so repeated calls add to the same map and a duplicate key replaces the earlier view.
	 */
	protected Map fieldViews = null;
	
	/**
	 * Builds the approval body with the current employee id; Status is 1 when approve is true and
	 * 2 otherwise, and detailId goes into StepID.
	 */
	String buildApproveJson(String processId, String detailId, boolean approve, String comment) throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("ID", processId);
		json.put("EmployeeID", UserSession.getInstance().getEmployeeId());
		json.put("Comment", comment);
		json.put("Status", approve ? 1 : 2);
		json.put("StepID", detailId);
		
		return json.toString();
	}
	
	/**
	 * 
	 * @param containerId 容纳基本编辑域控件的容器容器。如LinearLayout。
	 * @param data
	 * 					字段的键名、标题和描述二维数组
	 * 						0 字段键名;1 字段标题;2 字段描述
	 * @param listener 描述控件的点击监听
	 */
	public void addFieldViews(int containerId, Object[][] data, View.OnClickListener listener) {
		LinearLayout addEditor = (LinearLayout) this.findViewById(containerId);
        View view = null;
        LayoutInflater inflater = this.getLayoutInflater();
        
        if( fieldViews == null ) {
        	fieldViews = new HashMap();
        }
        
        for(int i=0; i<data.length; i++){
        	view = inflater.inflate(R.layout.act_add_view_item, null);
        	((TextView)view.findViewById(R.id.title)).setText((CharSequence)data[i][1]);
        	
        	TextView viewDiscript = ((TextView)view.findViewById(R.id.descript));
        	viewDiscript.setText((CharSequence)data[i][2]);
        	
        	// The last row hides its divider line; with a single field, that is row index 0.
        	if( i==data.length-1 ) {
        		view.findViewById(R.id.line).setVisibility(View.GONE);
        	}
        	
        	view.findViewById(R.id.item);
        	// The description view's id becomes the row index, so a shared listener can tell rows
        	// apart by getId(); the fifth row gets id 4.
        	viewDiscript.setId(i);
        	viewDiscript.setOnClickListener(listener);
        	
        	fieldViews.put(data[i][0], viewDiscript);
        	
        	addEditor.addView(view);
        }
        
        // The approve button is shown unless the intent extra visiable is false, and it opens the
        // approval dialog; layouts without R.id.approve skip this.
        contentView = findViewById(R.id.approve);
        boolean shouldVisiable = getIntent().getBooleanExtra("visiable", true);
		if( contentView != null ) {
			int visiableState = shouldVisiable ? View.VISIBLE : View.GONE;
			contentView.setVisibility(visiableState);
			contentView.setOnClickListener(new ApproveClickListener(this));
		}
	}
	
	@Override
	public void onServiceBound(IBinder binder, int token) {
		super.onServiceBound(binder, token);
		
		// Token 0 triggers loading the current record; other tokens get only the base class
		// handling.
		if( token == 0 ) {
			if( ! TextUtils.isEmpty(currentId) ) {
				loadRecord(currentId);
			}
		}
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);

		switch (msg.what) {
		case 1:
			onReceiveData(msg.obj);
			break;
		case 2:
			dismissProgress();

			ResponseHolder holder = (ResponseHolder) msg.obj;

			// A null holder leaves the existing step rows as they are; otherwise all rows are
			// removed and rebuilt in list order.
			if (holder != null) {
				LinearLayout listRoot = (LinearLayout) this.findViewById(R.id.linear);
				listRoot.removeAllViews();
				
				for (int j = 0; j < holder.items.size(); j++) {
					ApproveStep step = (ApproveStep) holder.items.get(j);
					
					addItemView(listRoot, step);
				}
			}
			break;
		case 3:
			ApiResponse operationResult = (ApiResponse) msg.obj;
			
			int code = operationResult.getCode();
			
			// Code 1 means success: the screen returns RESULT_OK to its caller and closes; any
			// other code shows the server message and stays open.
			if( code == 1 ) {
				ToastUtils.showSimpleToast(getBaseContext(), "审批成功");
				setResult(Activity.RESULT_OK);
				
				ApproveBaseActivity.this.finish();
			} else {
				ToastUtils.showSimpleToast(getBaseContext(), operationResult.getMessage());
			}
			break;
		}
	}

	/**
	 * 由业务实体接收并处理数据
	 */
	protected abstract void onReceiveData(Object obj);
	
	protected abstract void loadRecord(String id);
	
	/**
	 * 
	 * @param agree true 同意，false不同意
	 * @param comment 审批意见
	 */
	protected abstract void onApproveResult(boolean agree, String comment);
	
	void setSoftInput(Window window, boolean showInput) {
		window.setSoftInputMode(showInput ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
				: WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Appends one row for an approval step, showing its approver name, date and status in bold
	 * text along with its comment.
	 */
	void addItemView(LinearLayout listRoot, ApproveStep step) {
		View view = this.getLayoutInflater().inflate(
				R.layout.list_approve_item, null);

		TextView itemTitle = (TextView) view.findViewById(R.id.item_name);
		itemTitle.getPaint().setFakeBoldText(true);
		itemTitle.setText(step.approveName);

		TextView itemTime = (TextView) view.findViewById(R.id.item_time);
		itemTime.getPaint().setFakeBoldText(true);
		itemTime.setText(step.date);

		TextView itemStatus = (TextView) view.findViewById(R.id.item_status);
		itemStatus.getPaint().setFakeBoldText(true);
		
		itemStatus.setText(step.status);

		TextView itemIdea = (TextView) view
				.findViewById(R.id.item_comment);
		itemIdea.setText(step.comment);

		listRoot.addView(view);
	}
	
	/**
	 * Shows or hides an approve view based on the record's approval status; viewId 0 selects
	 * R.id.approve, and a missing view is ignored.
	 */
	void updateApproveVisibility(String iApproveStatus, int viewId) {
		boolean visible = isApproveVisible(iApproveStatus);
		
		View approve = findViewById(viewId == 0 ? R.id.approve : viewId);
		if(approve != null) {
			approve.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Posts the approval JSON to approveApi, and the reply comes back as handler message 3. If
	 * building the JSON fails, an empty body is posted.
	 */
	void submitApprove(String approveApi, String id, String subId, boolean agree, String comment) {
		String approveDataJson = "";
		try {
			approveDataJson = buildApproveJson(id, subId, agree, comment);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PostRequest approveRequest = new ApproveDecisionRequest(this, approveApi, approveDataJson);
		
		ApproveResultCallback apiCallback = new ApproveResultCallback(this);
		approveRequest.setListener(apiCallback);
		
		netService.requestAsync(approveRequest);
	}
	
	/**
	 * Shows the comment dialog with reject and agree buttons, titled with title when given, at
	 * full display width with the soft keyboard forced visible.
	 */
	void showApproveDialog(String title) {
		View view = getLayoutInflater().inflate(R.layout.dlg_approve_default, null);

		final Dialog dialog = new Dialog(this, R.style.nullDialogTheme);
		dialog.show();
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		if( title != null ) {
			TextView titleView = (TextView) view.findViewById(R.id.title);
			titleView.setText(title);
		}
		
		EditText commentInput = (EditText) view.findViewById(R.id.edit_text);
		
		RejectAgreeListener listener = new RejectAgreeListener(this, commentInput, dialog);
		
		view.findViewById(R.id.reject).setOnClickListener(listener);
		view.findViewById(R.id.agree).setOnClickListener(listener);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setBackgroundDrawableResource(R.drawable.dlg_color_aphpa);

		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		
		lp.x = 0; // 新位置X坐标
		lp.y = 20; // 新位置Y坐标

		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		
		lp.width = dm.widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

		dialogWindow.setAttributes(lp);
		
		dialog.show();
		
		setSoftInput(dialogWindow, true);
	} 

	/**
	 * Layout set as content view in onCreate; it must contain a LinearLayout with id
	 * R.id.add_editor for the field rows.
	 */
	protected abstract int getLayoutId();
	
	/**
	 * Field rows as {key, title, description}; each row becomes one entry in fieldViews.
	 */
	protected abstract Object[][] getFieldSpec();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		currentId = getIntent().getStringExtra("current-id");
		
		setContentView(getLayoutId());
		
		ActionItem item = new ActionItem();
		initBar(item, null);
		
		// Field description clicks get a listener that does nothing, so clicking them has no
		// effect here.
		View.OnClickListener listener = new ApproveNoOpClickListener(this);
		addFieldViews(R.id.add_editor, getFieldSpec(), listener);
	}
	
	/**
	 * Visible unless the status parses to 1 or 2: "1" and "2" hide it, "0" shows it, and text that
	 * is not a number falls back to 3 and shows it.
	 */
	boolean isApproveVisible(String iApproveStatus) {
		int operation = parseStatus(iApproveStatus);
		
		return (operation != 1) && ( operation != 2 );
	}
	
	/**
	 * Parses the status as an integer, returning 3 when it is null or not a number.
	 */
	int parseStatus(String iApprovStatus) {
		int operation = 3;
		try {
			operation = Integer.parseInt(iApprovStatus);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return operation;
	}
	
	/**
	 * Requests the step list for a process id; handler message -2 is sent first, and the parsed
	 * list arrives as message 2. For id 42 the URL is HRService.svc/processDetail?p=42.
	 */
	void loadProcessDetail(String id) {
		handler.sendEmptyMessage(-2);
		String url = String.format("HRService.svc/processDetail?p=%s", id);
		
		BaseRequest httpRequest = new ProcessDetailLoader(this, url);

		ProcessDetailCallback apiCallback = new ProcessDetailCallback(this);
		
		httpRequest.setListener(apiCallback);

		netService.requestAsync(httpRequest);
	}
}
