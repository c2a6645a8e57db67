/*
 * Multipart upload request that sends the JSON parameters and photo files to the URL, then returns
 * the reply wrapped in an ApiResponse with no further parsing.
 */
package com.zalterio.iapp.basic;

import java.io.File;

import org.json.JSONObject;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.MultipartRequest;
import com.zalterio.iapp.service.Response;

class SettingUploadRequest extends MultipartRequest {

    final SettingActivity activity;

    SettingUploadRequest(SettingActivity activity, String url, JSONObject param, File[] photos) {
        super(url, param, photos);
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
