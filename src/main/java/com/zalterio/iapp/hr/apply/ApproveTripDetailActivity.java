/*
 * Trip counterpart of the leave approval screen: it shows the TripApply from the "trip" extra,
 * fetches its approval steps once the service binds and sends the user's decision to
 * approveBusinessOneByOne. detailHandler receives message 0 before the detail fetch, message 1
 * with the step holder from TripDetailCallback, and message 2 with the decision reply from
 * ApproveTripDetailCallback. The approve button exists only when the status is neither 1 nor 2.
 * TripShowApproveDialogListener opens the dialog whose buttons call submitApproval.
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
import com.zalterio.iapp.hr.approval.TripApply;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ApproveTripDetailActivity extends TitleBarActivity {
	TripApply trip;
	/**
	 * Becomes true only after a non-null step list is rendered, so onServiceBound retries after a
	 * failed fetch.
	 */
	boolean loaded = false;
	/**
	 * Null for status 1 or 2, which leaves initBar with a null array entry.
	 */
	private ActionItem rightButton;

	Handler detailHandler = new TripApproveHandler(this);

	void loadDetail(int processId) {
		detailHandler.sendEmptyMessage(0);
		String uri = String.format("HRService.svc/processDetail?p=%d",
				processId);
		BaseRequest r2 = new TripDetailRequest(this, uri);
		r2.setListener(new TripDetailCallback(this));
		netService.requestAsync(r2);
	}

	/**
	 * Status 1 approves and 2 rejects for the step in StepID. The reply comes back through
	 * detailHandler as message 2.
	 */
	protected void submitApproval(int status, String comment) {
		JSONObject jobj = new JSONObject();
		// Read again from the intent instead of the trip field; the payload keys match those of
		// the leave screen's request.
		TripApply trip = (TripApply) getIntent().getSerializableExtra("trip");
		try {
			jobj.put("ID", trip.getId());
			UserSession session = UserSession.getInstance();
			jobj.put("EmployeeID", session.getEmployeeId());
			jobj.put("Comment", comment);
			jobj.put("Status", status);
			jobj.put("StepID", trip.getStepId());
			PostRequest r2 = new ApproveTripDetailRequest(this,
					"HRService.svc/approveBusinessOneByOne", jobj.toString());
			r2.setListener(new ApproveTripDetailCallback(this));
			netService.requestAsync(r2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceBound(IBinder binder, int opts) {
		super.onServiceBound(binder, opts);
		// Skipped once a detail is shown, so rebinding does not refetch or redraw the step list.
		if (!loaded)
			loadDetail(trip.getProcessId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_approve_detail_trip);
		trip = (TripApply) getIntent().getSerializableExtra("trip");
		if (trip.getStatus() != 1 && trip.getStatus() != 2) {
			rightButton = new ActionItem(
					getString(R.string.btn_right_approve))
					.setListener(new TripShowApproveDialogListener(this));
		}
		initBar(new ActionItem(), new ActionItem[] { rightButton });

		TextView tvName = (TextView) this.findViewById(R.id.tv_name);
		tvName.setText(trip.getName());
		TextView tvDuration = (TextView) this.findViewById(R.id.tv_duration);
		// Duration and unit are joined with no separator, e.g. "3" and "days" show as "3days".
		tvDuration.setText(trip.getDuration() + trip.getUnit());
		TextView tvApplyDate = (TextView) this.findViewById(R.id.tv_applyDate);
		tvApplyDate.setText(trip.getApplyDate());
		TextView tvStartDate = (TextView) this.findViewById(R.id.tv_startDate);
		tvStartDate.setText(trip.getStartDate());
		TextView tvEndDate = (TextView) this.findViewById(R.id.tv_endDate);
		tvEndDate.setText(trip.getEndDate());
		TextView tvStatus = (TextView) this.findViewById(R.id.tv_status);
		tvStatus.setText(trip.getStatusLabel());
		TextView tvReason = (TextView) this.findViewById(R.id.tv_reason);
		tvReason.setText(trip.getReason());
		TextView tvOrigin = (TextView) this.findViewById(R.id.tv_origin);
		tvOrigin.setText(trip.getOrigin());
		TextView tvDest = (TextView) this.findViewById(R.id.tv_destination);
		tvDest.setText(trip.getDestination());
	}

}
