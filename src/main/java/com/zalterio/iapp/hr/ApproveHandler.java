/*
 * Applies loaded list pages and action results to ApproveActivity's three adapters and their page
 * counters. The list senders and the action notifier post here, and the handler updates the
 * activity fields they share.
 */
package com.zalterio.iapp.hr;

import android.os.Handler;
import android.os.Message;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.lib.DragListView;
import com.zalterio.util.ToastUtils;

/**
 * Runs on the looper of the thread that built it. Messages 6, 7 and 8 carry leave, trip and fill
 * pages, 9 carries an action result, and 5 shows the progress dialog.
 */
class ApproveHandler extends Handler {
	final ApproveActivity activity;

	ApproveHandler(ApproveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ResponseHolder holder;
		switch (msg.what) {
			case 6: {
				// The progress dialog is dismissed before the null check, so a failed load still
				// clears it.
				this.activity.dismissProgress();
				if (msg.obj != null) {
					holder = (ResponseHolder) msg.obj;
					// Page 1 marks a fresh load: the adapter is emptied, the loaded count is reset
					// and the total is read from the response. Later pages are appended.
					if (this.activity.leavePage == 1) {
						this.activity.leaveAdapter.clear();
						this.activity.leaveLoadedCount = 0;
						this.activity.leaveTotal = holder.response.getTotal();
					}
					((DragListView) this.activity.leaveListView).onLoadComplete();
					if (holder.items.size() > 0) {
  						// The page advances only when items arrive, so an empty page leaves
  						// leavePage unchanged and the next load asks for it again. Example: after
  						// a first page of 20 rows, leavePage is 2 and leaveLoadedCount is 20.
  						this.activity.leavePage += 1;
						this.activity.leaveLoadedCount += holder.items.size();
						this.activity.leaveAdapter.addItems(holder.items);
						this.activity.updateNotApproveCount(this.activity.leaveNotApproveText,
								this.activity.leaveAdapter);
					}
				}
				break;
			}
			case 7: {
				this.activity.dismissProgress();
				if (msg.obj != null) {
					holder = (ResponseHolder) msg.obj;
					// Trip pages follow the same reset and append rules as leave pages.
					if (this.activity.tripPage == 1) {
						this.activity.tripAdapter.clear();
						this.activity.tripLoadedCount = 0;
						this.activity.tripTotal = holder.response.getTotal();
					}
					((DragListView) this.activity.tripListView).onLoadComplete();
					if (holder.items.size() > 0) {
  						this.activity.tripPage += 1;
						this.activity.tripLoadedCount += holder.items.size();
						this.activity.tripAdapter.addItems(holder.items);
						this.activity.updateNotApproveCount(this.activity.tripNotApproveText,
								this.activity.tripAdapter);
					}
				}
				break;
			}
			case 8: {
				this.activity.dismissProgress();
				if (msg.obj != null) {
					holder = (ResponseHolder) msg.obj;
					// Fill pages follow the same reset and append rules as leave pages.
					if (this.activity.fillPage == 1) {
						this.activity.fillAdapter.clear();
						this.activity.fillLoadedCount = 0;
						this.activity.fillTotal = holder.response.getTotal();
					}
					((DragListView) this.activity.fillListView).onLoadComplete();
					if (holder.items.size() > 0) {
  						this.activity.fillPage += 1;
						this.activity.fillLoadedCount += holder.items.size();
						this.activity.fillAdapter.addItems(holder.items);
						this.activity.updateNotApproveCount(this.activity.fillNotApproveText,
								this.activity.fillAdapter);
					}
				}
				break;
			}
			case 9: {
				this.activity.dismissProgress();
				if (msg.obj != null) {
					ApiResponse result = (ApiResponse) msg.obj;
					// Only the adapter of the selected tab is redrawn. RemoveApprovedRequest
					// removes approved rows from that same tab's list.
					ToastUtils.showToast(this.activity.getBaseContext(), result.getMessage());
					switch (this.activity.tabWidget.getSelectedTab()) {
						case 0:
							this.activity.leaveAdapter.notifyDataSetChanged();
							break;
						case 1:
							this.activity.tripAdapter.notifyDataSetChanged();
							break;
						case 2:
							this.activity.fillAdapter.notifyDataSetChanged();
							break;
					}
				}
				break;
			}
			case 5: {
				// Message 5 is not acted on here. It is relayed as an empty message -2 to the
				// activity's handler field.
				this.activity.handler.sendEmptyMessage(-2);
				break;
			}
		}
	}
}
