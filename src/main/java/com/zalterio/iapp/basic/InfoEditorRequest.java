package com.zalterio.iapp.basic;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.Response;

class InfoEditorRequest extends PostRequest {

    final InfoEditorActivity activity;

    InfoEditorRequest(InfoEditorActivity activity, String baseUrl, String path) {
        super(baseUrl, path);
        this.activity = activity;
    }

    @Override
    public Response parseResponse(String data) {
        return createRequest(data);
    }

    public ApiResponse createRequest(String data) {
        return new ApiResponse(data);
    }
}
