/*
 * Uses the same message protocol as the leave screen's handler, bound to
 * ApproveTripDetailActivity: 0 shows progress, 1 renders a ResponseHolder of ApproveStep rows into
 * R.id.linear, and 2 reports the decision from approveBusinessOneByOne. Messages 1 and 2 both
 * dismiss progress before they look at the payload, so a null result never leaves the dialog up.
 */
package com.zalterio.iapp.hr.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.approval.ApproveStep;
import com.zalterio.iapp.service.ResponseHolder;

import java.util.List;

class TripApproveHandler extends Handler {

	final ApproveTripDetailActivity owner;

	TripApproveHandler(ApproveTripDetailActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The progress dialog stays open until case 1 or 2 calls dismissProgress.
			owner.handler.sendEmptyMessage(-2);
			break;
		case 1: {
			owner.dismissProgress();
			Object obj = msg.obj;
			// A null holder leaves loaded false and the existing rows in place, so the next
			// service bind fetches again.
			if (obj != null) {
				owner.loaded = true;
				ResponseHolder holder = (ResponseHolder) obj;

				LinearLayout list = (LinearLayout) owner
						.findViewById(R.id.linear);
				// Clearing first prevents duplicate rows if message 1 arrives twice.
				list.removeAllViews();
				for (ApproveStep step : (List<ApproveStep>) holder.items) {

					LayoutInflater inflater = owner.getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.list_approve_item, null);
					TextView tvAppName = (TextView) layout
							.findViewById(R.id.tv_name);
					tvAppName.setText(step.getApproveName());
					TextView tvAppType = (TextView) layout
							.findViewById(R.id.tv_type);
					tvAppType.setText(step.getApproveType());
					TextView tvAppStatus = (TextView) layout
							.findViewById(R.id.tv_status);
					tvAppStatus.setText(step.getStatus());
					TextView tvAppTime = (TextView) layout
							.findViewById(R.id.tv_time);
					tvAppTime.setText(step.getDate());
					list.addView(layout);
				}
			}
			break;
		}
		case 2: {
			owner.dismissProgress();
			Object obj = msg.obj;
			if (obj == null) {
				Toast.makeText(owner, "审批失败", Toast.LENGTH_SHORT).show();
				break;
			} else {
				Toast.makeText(owner, "审批成功", Toast.LENGTH_SHORT).show();
				// The launching intent goes back with result=1 and RESULT_OK before finish(), so
				// the caller can see that a decision was recorded.
				Intent intent = owner.getIntent();
				intent.putExtra("result", 1);
				owner.setResult(Activity.RESULT_OK, intent);
				owner.finish();
				break;
			}
		}
		default:
			break;
		}
	}
}
