/*
 * Shows one record passed in the intent as the serializable "fill" extra, loads its approval steps
 * once the network service is bound, and can open an approval dialog. Steps go through
 * ProcessDetailRequest and ProcessDetailListener to detailHandler as what 1. An approval decision
 * goes from ApproveDialogOpener and its button listeners into submitApproval, then through
 * ApproveRequest and ApproveResponseListener to detailHandler as what 2.
 */
package com.zalterio.iapp.hr.apply;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.hr.approval.CardReissue;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补卡审批详情
 * 
 */
public class ApproveDetailActivity extends TitleBarActivity {
	
	CardReissue fill;
	ActionItem approveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_approve_detail_fill);

		fill = (CardReissue) this.getIntent().getSerializableExtra("fill");
		
		// Only statuses other than 1 and 2 get an approve button. For example, status 0 gets one,
		// while status 2 leaves approveButton null.
		if (fill.getStatus()!=1 && fill.getStatus()!=2)
			approveButton = new ActionItem(getString(R.string.btn_right_approve)).setListener(new ApproveDialogOpener(this));

		initBar(new ActionItem(), approveButton);

		((TextView)findViewById(R.id.tv_name)).setText(fill.getName());
		((TextView)findViewById(R.id.tv_applyDate)).setText(fill.getApplyDate());
		((TextView)findViewById(R.id.tv_date)).setText(fill.getDate());
		((TextView)findViewById(R.id.tv_time)).setText(fill.getDutyTime());
		((TextView)findViewById(R.id.tv_status)).setText(fill.getStatusLabel());
		((TextView)findViewById(R.id.tv_reason)).setText(fill.getReason());

		
	}

	@Override
	public void onServiceBound(IBinder service, int refreshTime) {
		super.onServiceBound(service, refreshTime);

		// loaded is set only when detailHandler receives a non-null step list, so a later bind
		// after a failed load tries again.
		if (!loaded)
			loadProcessDetail(fill.getProcessId());
	}
	
	boolean loaded = false;
	/**
	 * Separate from the inherited handler; it takes the what 0, 1 and 2 messages for this screen.
	 */
	Handler detailHandler = new ApproveDetailHandler(this);

	void loadProcessDetail(int p) {
		// what 0 is sent first so the progress dialog shows before the request starts. For p = 42
		// the url becomes "HRService.svc/processDetail?p=42".
		detailHandler.sendEmptyMessage(0);
		String url = String.format("HRService.svc/processDetail?p=%d", p);
		BaseRequest request = new ProcessDetailRequest(this, url);
		request.setListener(new ProcessDetailListener(this));
		netService.requestAsync(request);
	}

    /**
     * status is 1 from the confirm listener and 2 from the reject listener. The record is read
     * again from the intent extra rather than from the field.
     */
    protected void submitApproval(int status, String comment) {

		JSONObject jo = new JSONObject();
		CardReissue fill = (CardReissue)getIntent().getSerializableExtra("fill");
		
		try {
			jo.put("ID", fill.getId());
			jo.put("EmployeeID", UserSession.getInstance().getEmployeeId());

			jo.put("Comment", comment);
			jo.put("Status", status);
			jo.put("StepID", fill.getStepId());

			String applyUrl = "HRService.svc/approveRemedyCardOneByOne";
			PostRequest request = new ApproveRequest(this, applyUrl, jo.toString());
        	request.setListener(new ApproveResponseListener(this));
			netService.requestAsync(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    }
}
