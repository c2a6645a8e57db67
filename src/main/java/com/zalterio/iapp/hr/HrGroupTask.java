/*
 * Request used by the group-add screen. Its parser logs the raw content and wraps it in an
 * ApiResponse without further parsing, which is the type HrGroupResultHandler casts to.
 */
package com.zalterio.iapp.hr;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.Response;
import com.zalterio.util.Logger;

class HrGroupTask extends BaseRequest {
    final HrGroupAddActivity activity;

    HrGroupTask(HrGroupAddActivity activity, String urlPrefix, String url) {
        super(urlPrefix, url);
        this.activity = activity;
    }

    @Override
    public Response parseResponse(String content) {
        return buildRequest(content);
    }

    public ApiResponse buildRequest(String content) {
        Logger.log(this, content);
        return new ApiResponse(content);
    }
}
