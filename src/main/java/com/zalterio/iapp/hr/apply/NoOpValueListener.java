/*
 * Number picker change listener with an empty body: value changes trigger nothing, and only the
 * owner reference is kept.
 */
package com.zalterio.iapp.hr.apply;

import com.zalterio.lib.NumberPicker;
import com.zalterio.lib.OnValueChangeListener;

class NoOpValueListener implements OnValueChangeListener {

	final BaseApplyActivity owner;
	
	NoOpValueListener(BaseApplyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		
	}

}
