/*
 * Routes a click on a row of the More screen by the view's id. Ids 0, 1, 2 and 6 open
 * LoadUrlDetailActivity with the row's URL, title and zoom; 3 opens the email help screen in
 * help-only mode; 4 opens the row's URL through ACTION_VIEW; 5 starts NetService for an update
 * check. Screen changes slide in from the right. The view's tag is an Object array: index 0 the
 * title, 1 the URL, 3 the zoom.
 */
package com.zalterio.iapp.basic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.email.EmailHelpActivity;
import com.zalterio.iapp.service.NetService;

class MoreItemClickListener implements View.OnClickListener {

    final MoreActivity activity;

    MoreItemClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The cast runs before the switch, so every clicked view needs an Object[] tag or null; a
        // null tag only fails in the cases that index it.
        Object[] tags = (Object[])v.getTag();
        int id = v.getId();
        switch (id) {
            case 0:
            case 1:
            case 2:
            case 6:
                intent = new Intent(activity.getBaseContext(), LoadUrlDetailActivity.class);
                intent.putExtra("detail-url", (String)tags[1]);
                intent.putExtra("bar-title-str", (String)tags[0]);
                // tags[3] must be an Integer; index 2 is not read here.
                intent.putExtra("detail-zoom", (Integer)tags[3]);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case 3:
                intent = new Intent(activity.getBaseContext(), EmailHelpActivity.class);
                intent.putExtra("only-help", true);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case 5:
                intent = new Intent(activity.getBaseContext(), NetService.class);
                intent.putExtra("type", "check-update");
                intent.putExtra("show", true);
                activity.startService(intent);
                break;
            case 4:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Uri.parse does no validation; if no app can handle the URI, startActivity throws
                // ActivityNotFoundException.
                Uri uri = Uri.parse((String)tags[1]);
                intent.setData(uri);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }

}
