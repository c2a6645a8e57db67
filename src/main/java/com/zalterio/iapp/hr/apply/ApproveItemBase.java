/*
 * Base for serializable response items that keep both the activity that requested them and the
 * ApiResponse they were read from.
 */
package com.zalterio.iapp.hr.apply;

import java.io.Serializable;

import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;

abstract class ApproveItemBase implements Response, Serializable {

	final ApproveBaseActivity owner;
	
	public ApiResponse result;
	
	public ApproveItemBase(ApproveBaseActivity owner, ApiResponse target) {
		this.owner = owner;
		this.result = target;
	}
	
}
