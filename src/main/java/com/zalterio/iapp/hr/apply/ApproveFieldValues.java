package com.zalterio.iapp.hr.apply;

class ApproveFieldValues {

	String text;
	String title;
	String key;
	
	/**
	 * -1 marks a minimum line count or display flags that are not set.
	 */
	int minLines = -1;
	
	int flags = -1;
}
