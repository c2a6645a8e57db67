/*
 * Turns the detail screen's three message codes into UI work: 0 shows progress, 1 renders the
 * approval steps from a ResponseHolder, and 2 reports the decision reply. It is built with the
 * no-argument constructor, so messages run on the looper of the thread that creates the activity.
 * Messages 1 and 2 dismiss the progress dialog before they look at the payload, even when it is
 * null.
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

class ApproveLeaveHandler  extends Handler{

    final ApproveLeaveActivity2 owner;

    ApproveLeaveHandler(ApproveLeaveActivity2 owner){
    	super();
        this.owner = owner;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The progress dialog stays up until case 1 or case 2 calls dismissProgress.
			owner.handler.sendEmptyMessage(-2);
			break;
		case 1: {
			owner.dismissProgress();
			Object obj = msg.obj;
			if (obj != null) {
				owner.loaded = true;
				ResponseHolder holder = (ResponseHolder) obj;

				LinearLayout list=(LinearLayout)owner.findViewById(R.id.linear);
				// Clearing first keeps a repeated load from stacking duplicate rows, and one
				// list_approve_item row is added per ApproveStep, so three steps give three rows.
				list.removeAllViews();
				for( ApproveStep step: (List<ApproveStep>)holder.items){

					LayoutInflater inflater = owner.getLayoutInflater();
					View layout =inflater.inflate(R.layout.list_approve_item,null);
					TextView tvAppName=(TextView)layout.findViewById(R.id.tv_name);
					tvAppName.setText(step.getApproveName());
					TextView tvAppType=(TextView)layout.findViewById(R.id.tv_type);
					tvAppType.setText(step.getApproveType());
					TextView tvAppStatus=(TextView)layout.findViewById(R.id.tv_status);
					tvAppStatus.setText(step.getStatus());
					TextView tvAppTime=(TextView)layout.findViewById(R.id.tv_time);
					tvAppTime.setText(step.getDate());
					list.addView(layout);
				}
			}
			break;
		}
		case 2: {
			owner.dismissProgress();
			Object obj = msg.obj;
			// A null reply means LeaveDecisionRequest saw a code other than 1, and the screen
			// stays open so the user can try again.
			if (obj == null){
				Toast.makeText(owner, "审批失败", Toast.LENGTH_SHORT).show();
				break;
			}else{
				Toast.makeText(owner, "审批成功", Toast.LENGTH_SHORT).show();
				// The launching intent goes back with result=1 and RESULT_OK, so the caller can
				// tell a decision was recorded.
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
