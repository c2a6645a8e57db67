/*
 * Routes a tap on an HR list row to the screen for that item. EHR items go to an approve or apply
 * screen chosen by flow name and page. OA items open a detail page whose mode depends on the
 * current tab and the item's status. The item, its id, the row position and the page travel in a
 * Bundle, and the activity also records the position.
 */
package com.zalterio.iapp.hr;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.apply.ApplyAddFillActivity;
import com.zalterio.iapp.hr.apply.ApplyAddLeaveActivity;
import com.zalterio.iapp.hr.apply.ApplyAddTripActivity;
import com.zalterio.iapp.hr.apply.ApproveFillActivity;
import com.zalterio.iapp.hr.apply.ApproveLeaveActivity;
import com.zalterio.iapp.hr.apply.ApproveTripActivity;

class HrItemClickListener implements AdapterView.OnItemClickListener {
    final HrCollaborativeActivity activity;
    /**
     * Page index of the list this listener serves; pages 0 and 1 are treated as approval pages
     * below.
     */
    int page;

    public HrItemClickListener(HrCollaborativeActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag must be an HrItemHolder that has already been bound, otherwise the cast or
        // the item access fails.
        HrItemHolder holder = (HrItemHolder) view.getTag();
        HrItem item = holder.item;
        Bundle bundle = new Bundle();
        bundle.putString("current-id", item.getId() + "");
        bundle.putSerializable("item", item);
        bundle.putInt("current-index", position);
        activity.currentItemIndex = position;
        bundle.putInt("current-page", page);

        String flowSource = item.getFlowSource();

        // flowSource comes from optString, so it is never null here. A source other than EHR or OA
        // opens nothing.
        if (flowSource.equals("EHR")) {
            String flowName = item.getFlowName();
            if (flowName.equals("请假申请")) {
                // page <= 1 picks the approval screen; higher pages open the apply form with the
                // existing item. For example, a leave item on page 2 opens ApplyAddLeaveActivity.
                // A flow name not listed here opens nothing.
                if (page <= 1) {
                    activity.startPageActivity(ApproveLeaveActivity.class, R.string.hr_approve_leave, bundle, page);
                } else {
                    activity.startPageActivity(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, bundle, page);
                }
            } else if (flowName.equals("出差申请")) {
                if (page <= 1) {
                    activity.startPageActivity(ApproveTripActivity.class, R.string.hr_approve_trip, bundle, page);
                } else {
                    activity.startPageActivity(ApplyAddTripActivity.class, R.string.hr_apply_trip, bundle, page);
                }
            } else if (flowName.equals("补签卡")) {
                if (page <= 1) {
                    activity.startPageActivity(ApproveFillActivity.class, R.string.hr_approve_fill, bundle, page);
                } else {
                    activity.startPageActivity(ApplyAddFillActivity.class, R.string.hr_apply_fill, bundle, page);
                }
            }
        } else if (flowSource.equals("OA")) {
            // OA routing checks activity.currentTab, not this listener's page, so the tab shown at
            // the time of the tap decides the mode.
            if (activity.currentTab <= 1) {
                // On tabs 0 and 1, only items with the status 已审批 open in VIEWJOB mode; all others
                // use viewajob.
                if ("已审批".equals(item.getType()))
                    activity.openDetailPage("VIEWJOB", item, page);
                else
                    activity.openDetailPage("viewajob", item, page);
            } else {
                // On later tabs the rule is reversed: only the status 未提交 uses viewajob, and every
                // other status uses VIEWJOB.
                if ("未提交".equals(item.getType()))
                    activity.openDetailPage("viewajob", item, page);
                else
                    activity.openDetailPage("VIEWJOB", item, page);
            }
        }
    }
}
