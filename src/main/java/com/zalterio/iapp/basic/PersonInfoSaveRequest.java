/*
 * POSTs body to path to save person info. The reply comes back as an ApiResponse whatever its
 * code, so whoever handles it must check for success.
 */
package com.zalterio.iapp.basic;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class PersonInfoSaveRequest extends PostRequest {

    final PersonInfoActivity activity;

    PersonInfoSaveRequest(PersonInfoActivity activity, String path, String body) {
        super(path, body);
        this.activity = activity;
    }

    @Override
    public Response parseResponse(String data) {
        return parseResult(data);
    }

    public ApiResponse parseResult(String data) {
        return new ApiResponse(data);
    }
}
