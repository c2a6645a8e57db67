package com.zalterio.iapp.hr.apply;

class ApproveFieldValues {

	String name;
	String id;
	String value;
	
	/**
	 * -1 marks an input type or selection that is not set.
	 */
	int inputType = -1;
	
	int selectedIndex = -1;
}
