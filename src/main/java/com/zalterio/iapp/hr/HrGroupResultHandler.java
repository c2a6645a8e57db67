/*
 * Cuts the group-add activity's menu entries down to the ones whose ids the server returns, then
 * posts the result to the activity's handler as message what=2. The response data must be a JSON
 * object with an "id" array listing the allowed ids, and the kept entries stay in their
 * menuEntries order.
 */
package com.zalterio.iapp.hr;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseListener;

class HrGroupResultHandler implements ResponseListener {
    final HrGroupAddActivity activity;

    HrGroupResultHandler(HrGroupAddActivity activity) {
        this.activity = activity;
    }

    public void filterByIds(ApiResponse response) {
        String data = response.getData();
        // Stays null if the data is not valid JSON or has no "id" array, and the handler then
        // receives null with what=2.
        Object[][] news = null;
        try {
            JSONObject json = new JSONObject(data);
            // The ids go into a set so that checking each menu entry is a single lookup; duplicate
            // ids collapse into one.
            JSONArray ids = json.getJSONArray("id");
            Set<String> set = new HashSet<String>();
            for (int i = 0; i < ids.length(); i++) {
                set.add(ids.optString(i));
            }
            List<Object[]> filters = new ArrayList<Object[]>();
            for (Object[] objects : activity.menuEntries) {
                // Element 0 of each entry must be a String id. Entries whose id is not in the
                // response are dropped; for example, ids [a, c] keep entries a and c out of a, b,
                // c.
                if (set.contains((String) objects[0])) {
                    filters.add(objects);
                }
            }
            int size = filters.size();
            int i = 0;
            // Copying into a plain array gives the handler an Object[][]. An empty id array gives
            // a zero-length array, not null.
            news = new Object[size][];
            for (; i < size; i++) {
                news[i] = filters.get(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent even after a parse failure, so the handler gets a message for this request either
        // way.
        Message.obtain(activity.handler, 2, news).sendToTarget();
    }

    @Override
    public void onResponse(Response response) {
        filterByIds((ApiResponse) response);
    }
}
