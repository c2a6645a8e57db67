/*
 * Row holder for the employee list: initView caches the name TextView once, and each bind stores
 * the employee and shows its name.
 */
package com.zalterio.iapp.hr;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;

public class EmployeeHolder implements ItemHolder {
    TextView nameView;
    /**
     * Kept so EmployeeItemClickListener can read, from the row's tag, which employee was tapped.
     */
    protected EmployeeItem employee;

    @Override
    public void initView(View view) {
        nameView = (TextView) view.findViewById(R.id.name);
    }

    @Override
    public void bindItem(Record item) {
        // The record must be an EmployeeItem, otherwise the cast throws ClassCastException.
        bind((EmployeeItem) item);
    }

    public void bind(EmployeeItem employee) {
        this.employee = employee;
        nameView.setText(employee.getEmployeeName());
    }
}
