/*
 * Request for the collaborative lists. It parses the data field as a JSON array and fills a
 * ResponseHolder with one HrItem per element.
 */
package com.zalterio.iapp.hr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.iapp.service.ResponseHolder;

class HrListTask extends BaseRequest {
    final HrCollaborativeActivity activity;

    HrListTask(HrCollaborativeActivity activity, String urlPrefix, String url) {
        super(urlPrefix, url);
        this.activity = activity;
    }

    @Override
    public Response parseResponse(String content) {
        ApiResponse response = new ApiResponse(content);
        ResponseHolder holder = new ResponseHolder(response);
        try {
            // If data is not an array, the exception is logged and the holder comes back empty
            // instead of failing.
            JSONArray json = new JSONArray(response.getData());
            for (int i = 0; i < json.length(); i++) {
                // getJSONObject throws on an element that is not an object, which ends the loop.
                // The holder then keeps only the items added before that element.
                JSONObject object = json.getJSONObject(i);
                HrItem item = new HrItem(object);
                holder.items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return holder;
    }
}
