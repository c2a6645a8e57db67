/*
 * Applies results on the UI thread for ApproveDetailActivity: it starts the progress dialog, fills
 * the approval-step list, and reports the approval outcome.
 */
package com.zalterio.iapp.hr.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.approval.ApproveStep;
import com.zalterio.iapp.service.ResponseHolder;

import java.util.List;

class ApproveDetailHandler extends Handler {
	
	final ApproveDetailActivity activity;
	
	ApproveDetailHandler(ApproveDetailActivity activity){ 
		 this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		// what 0 opens the progress dialog. what 1 and what 2 both close it, whatever their result.
		case 0:
			// The progress dialog is shown through the activity's own handler, which receives -2.
			activity.handler.sendEmptyMessage(-2);
			break;

		case 1:
			activity.dismissProgress();
			if(msg.obj != null){
				// Set only for a non-null holder, so onServiceBound retries after a failed load.
				activity.loaded = true;
				ResponseHolder holder = (ResponseHolder) msg.obj;
				LinearLayout linear = (LinearLayout)activity.findViewById(R.id.linear);
				// Old rows are cleared first, so a repeated load does not duplicate steps. One
				// list_approve_item row is then inflated per step, in server order.
				linear.removeAllViews();
				for(ApproveStep step : (List<ApproveStep>)holder.items){
					 View view = activity.getLayoutInflater().inflate(R.layout.list_approve_item, null);
					 ((TextView)view.findViewById(R.id.tv_name)).setText(step.getApproveName());
					 ((TextView)view.findViewById(R.id.tv_type)).setText(step.getApproveType());
					 ((TextView)view.findViewById(R.id.tv_status)).setText(step.getStatus());
					 ((TextView)view.findViewById(R.id.tv_time)).setText(step.getDate());
					 
					 linear.addView(view);
				}
				
			}
			break;

		case 2:
			activity.dismissProgress();
			// A null obj comes from ApproveRequest when the code is not 1, and only the failure
			// toast is shown.
			if(msg.obj == null){
				Toast.makeText(activity, "审批失败", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(activity, "审批成功", Toast.LENGTH_SHORT).show();
				// On success, extra "result" = 1 and RESULT_OK are set on the intent before
				// finishing, so the caller can tell the record changed.
				Intent i = activity.getIntent();
				i.putExtra("result", 1);
				activity.setResult(Activity.RESULT_OK, i);
				activity.finish();
			}
			break;
		}
			
		
    }

}
