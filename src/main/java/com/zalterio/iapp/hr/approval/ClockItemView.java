/*
 * Binds a DutyRecord to a list row. initView looks up the three text views once, and bindItem must
 * come after it: it casts the generic Record, keeps it, and fills the views with the record's
 * class name, date and time.
 */
package com.zalterio.iapp.hr.approval;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class ClockItemView implements ItemHolder {

	TextView clockType;
	TextView clockDate;
	TextView clockTime;
	public DutyRecord record;

	@Override
	public void initView(View view) {
		clockType = (TextView) view.findViewById(R.id.item_clock_type);
		clockDate = (TextView) view.findViewById(R.id.item_clock_date);
		clockTime = (TextView) view.findViewById(R.id.item_clock_time);

	}

	@Override
	public void bindItem(Record item) {
		bind((DutyRecord) item);
	}

	public void bind(DutyRecord record) {
		this.record = record;
		clockType.setText(record.className);
		clockDate.setText(record.date);

		clockTime.setText(record.time);

	}

}
