/*
 * Base class for apply screens. It builds the editor rows from getItemData, maps each row key to
 * its TextView in fieldViews, and decides the action bar from the record status. It also shows
 * bottom-anchored date, time and option picker dialogs, and loads and draws the approval steps.
 * Subclasses must supply the row data, the click listener and the content setup, which onCreate
 * calls in a fixed order.
 */
package com.zalterio.iapp.hr.apply;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.hr.HrItem;
import com.zalterio.iapp.hr.approval.ApproveStep;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.lib.NumberPicker;
import com.zalterio.util.AppUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseApplyActivity extends TitleBarActivity{
	
	HrItem item; 
	
	String processName;
	
	/**
	 * Button labels read from resources in onCreate. resolveStatus uses them to build the action
	 * bar.
	 */
	String saveLabel,submitLabel;
	String cancelLabel;
	String deleteLabel;
	/**
	 * Found once on the first build and reused on every rebuild.
	 */
	private LinearLayout itemContainer; 
	/**
	 * Maps a row key from getItemData to its TextView. It is rebuilt by buildEditorItems and set
	 * to null in onDestroy.
	 */
	protected Map fieldViews = null;
	View.OnClickListener itemClickListener = new ApproveBarClickListener(this);
	
	/**
	 * Formats the work days between start and end with one decimal, so 2.5 shows "2.5" and 0 shows
	 * "0.0".
	 */
	void showDuration(final TextView durationView,final Date start,final Date end){
		float days = AppUtils.workDaysBetween(start, end);
		NumberFormat nf = new DecimalFormat("##0.0");
		durationView.setText(""+nf.format(days));
	}
	
	/**
	 * Status 0 shows the cancel action, and statuses 1 and 2 add no bar; all three load the
	 * process steps with msg_what. Any other value, including non-numeric text that parseStatus
	 * turns into 3, shows delete, save and submit and loads no steps.
	 */
	String resolveStatus(String status,String after_process,int msg_what){
		String text;
		switch(parseStatus(status)){
		case 0: text="未审批";
		     initBar(new ActionItem(), new ActionItem[]{new ActionItem(cancelLabel).setListener(itemClickListener)});
		     loadProcessDetail(after_process,msg_what)	;
		     break;
		case 1:text="同意";
	     loadProcessDetail(after_process,msg_what);
	     break;
	case 2:text="驳回";
    loadProcessDetail(after_process,msg_what);
    break;
	default:
		text= "已保存";
	    initBar(new ActionItem(), new ActionItem[]{new ActionItem(deleteLabel).setListener(itemClickListener),
	    		new ActionItem(saveLabel).setListener(itemClickListener),
	    		new ActionItem(submitLabel).setListener(itemClickListener)});
		}
		return text;
	}

	protected void clear() {
	}
	
	/**
	 * xFlag bit 1 shows the date picker and bit 2 shows the time picker, so 3 shows both. The
	 * starting value is parsed from descriptView with datePattern and falls back to now if parsing
	 * fails.
	 */
	protected void showDateTimePicker(final int xFlag, String title, final TextView descriptView,
			final String datePattern) {
		// 窗体标题
		View view = getLayoutInflater().inflate(R.layout.dlg_timeset, null);
		final Dialog _Dialog = new AlertDialog.Builder(this).create();
		_Dialog.show();
		_Dialog.setCanceledOnTouchOutside(true);
		((TextView) view.findViewById(R.id.title)).setText(title);
		// 日期时间选择器
		final Calendar _Calendar = Calendar.getInstance();
		final SimpleDateFormat _DateFormat = new SimpleDateFormat(datePattern);
		try {
			_Calendar.setTime(_DateFormat.parse(descriptView.getText()
					.toString()));
		} catch (ParseException e) {
			_Calendar.setTime(new Date());
			e.printStackTrace();
		}
		DateConfirmListener dateConfirmListener = new DateConfirmListener(this,
				descriptView, _DateFormat, _Calendar, _Dialog);
		view.findViewById(R.id.cancel).setOnClickListener(
				dateConfirmListener);
		view.findViewById(R.id.confirm).setOnClickListener(
				dateConfirmListener);

		if ((xFlag & 1) == 1) {// 0X01:显示日期选择框
			DatePicker p = (DatePicker) view.findViewById(R.id.date_picker);
			p.setVisibility(View.VISIBLE);
			// An empty field is filled at once with the formatted current value, so the field is
			// never left blank while the picker is open.
			if (TextUtils.isEmpty(descriptView.getText().toString())) {
				descriptView.setText(_DateFormat.format(_Calendar.getTime()));
			}
			p.init(_Calendar.get(Calendar.YEAR),
					_Calendar.get(Calendar.MONTH),
					_Calendar.get(Calendar.DAY_OF_MONTH),
					new DateSetListener(this, _Calendar));
		}
		if ((xFlag & 2) == 2) {// 0X02:显示时间选择框
			TimePicker t = (TimePicker) view.findViewById(R.id.time_picker);
			t.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(descriptView.getText().toString())) {
				descriptView.setText(_DateFormat.format(_Calendar.getTime()));
			}
			t.setCurrentHour(_Calendar.get(Calendar.HOUR_OF_DAY));
			t.setCurrentMinute(_Calendar.get(Calendar.MINUTE));
			t.setOnTimeChangedListener(new TimeSetListener(this, _Calendar));
		}

		// Makes the dialog span the full screen width, anchored to the bottom-left corner.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window window = _Dialog.getWindow();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		LayoutParams lp = window.getAttributes();
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.width = dm.widthPixels;
		lp.y = 0;
		lp.x = 0;
		window.setAttributes(lp);
		_Dialog.setContentView(view);
		_Dialog.show();
	}

	/**
	 * 弹出日期时间选择框
	 * 
	 * @param title
	 *            标题
	 * @param xFlag
	 *            选择框方式[0X01:显示日期选择框;0X02:显示时间选择框;0X03:日期和时间]
	 * @param descriptView
	 *            文本包装器
	 * @param datePattern
	 * 
	 */
	protected void showDateTimePickerPair(final int xFlag, String title
			, final boolean firstCallable, final TextView descriptView
			, final TextView oDescriptView, final TextView oDescriptView2
			, final String datePattern) {
		// firstCallable chooses which field is edited: descriptView when true, oDescriptView when
		// false. The confirm listener still receives all three views, so it can act on the other
		// two.
		final TextView _DescriptView = firstCallable ?descriptView:oDescriptView;
		// 窗体标题
		View view = getLayoutInflater().inflate(R.layout.dlg_timeset, null);
		final Dialog _Dialog = new AlertDialog.Builder(this).create();
		_Dialog.show();
		_Dialog.setCanceledOnTouchOutside(true);
		((TextView) view.findViewById(R.id.title)).setText(title);
		// 日期时间选择器
		final Calendar _Calendar = Calendar.getInstance();
		final SimpleDateFormat _DateFormat = new SimpleDateFormat(datePattern);
		try {
			_Calendar.setTime(_DateFormat.parse(_DescriptView.getText().toString()));
		} catch (ParseException e) {
			_Calendar.setTime(new Date());
			e.printStackTrace();
		}

		DateTimeConfirmListener dateTimeConfirmListener = new DateTimeConfirmListener(
				this, _DescriptView, _DateFormat, _Calendar, oDescriptView2 ,descriptView ,oDescriptView, _Dialog);
		view.findViewById(R.id.cancel).setOnClickListener(
				dateTimeConfirmListener);
		view.findViewById(R.id.confirm).setOnClickListener(
				dateTimeConfirmListener);

		if ((xFlag & 1) == 1) {// 0X01:显示日期选择框
			DatePicker p = (DatePicker) view.findViewById(R.id.date_picker);
			p.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(_DescriptView.getText().toString())) {
				_DescriptView.setText(_DateFormat.format(_Calendar.getTime()));
			}
			p.init(_Calendar.get(Calendar.YEAR),
					_Calendar.get(Calendar.MONTH),
					_Calendar.get(Calendar.DAY_OF_MONTH),
					new DateChangeListener(this, _Calendar));
		}
		if ((xFlag & 2) == 2) {// 0X02:显示时间选择框
			TimePicker t = (TimePicker) view.findViewById(R.id.time_picker);
			t.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(_DescriptView.getText().toString())) {
				_DescriptView.setText(_DateFormat.format(_Calendar.getTime()));
			}
			t.setCurrentHour(_Calendar.get(Calendar.HOUR_OF_DAY));
			t.setCurrentMinute(_Calendar.get(Calendar.MINUTE));
			t.setOnTimeChangedListener(new TimeChangeListener(this, _Calendar));
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window window = _Dialog.getWindow();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		LayoutParams lp = window.getAttributes();
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.width = dm.widthPixels;
		lp.y = 0;
		lp.x = 0;
		window.setAttributes(lp);
		_Dialog.setContentView(view);
		_Dialog.show();
	}

	/**
	 * Rebuilds every row from items. Each row's TextView gets the row index as its id, which is
	 * how click listeners such as LeaveClickListener tell rows apart, so reordering the item data
	 * changes which branch handles a tap.
	 */
	public void buildEditorItems(final int container, final ApproveFieldValues[] items, View.OnClickListener onClickListener){
		if(itemContainer == null)
			itemContainer = (LinearLayout)findViewById(container);
		if(fieldViews == null)
			fieldViews = new HashMap();
		// Clearing before the rebuild keeps keys from earlier builds from pointing at views that
		// were removed.
		fieldViews.clear();
		
		itemContainer.removeAllViews();
		LayoutInflater li = getLayoutInflater(); 
		for(int i=0;i<items.length;i++){
			View v = li.inflate(R.layout.act_add_editor_item, null);
			((TextView)v.findViewById(R.id.title)).setText(items[i].title);
			final TextView tv = (TextView)v.findViewById(R.id.descript);
			// minLines -1 means a single line; any other value is the minimum number of lines.
			if(items[i].minLines==-1)
				tv.setLines(1);
			else
				tv.setMinLines(items[i].minLines);
			// 0x01:可编辑 0x02:显示为内容 0x04:显示为提示
			final boolean editable =  (items[i].flags&1)==1;
			final boolean mContent = (items[i].flags&2)==2;
			final boolean mHint= (items[i].flags&4)==4;
			// A non-editable row can show both content and hint when flags has both bits, for
			// example 6.
			tv.setCursorVisible(editable);
			tv.setFocusable(editable);
			tv.setFocusableInTouchMode(editable);
			if(editable){
				tv.setTextColor(getResources().getColor(R.color.text_detail_bg));
				tv.setHint(items[i].text);
			}else{
				if(mContent){
					tv.setTextColor(getResources().getColor(R.color.text_label_bg));
					tv.setText(items[i].text);
				}
				if(mHint){
					tv.setTextColor(getResources().getColor(R.color.text_detail_bg));
					tv.setHint(items[i].text);
				}
			}
			// Hides the separator under the last row only.
			if(i==items.length-1)
				v.findViewById(R.id.line).setVisibility(View.GONE);
			v.findViewById(R.id.item);
			tv.setId(i);
			tv.setOnClickListener(onClickListener);
			// A duplicate key overwrites the earlier entry, so only the later row can be reached
			// through getFieldText.
			fieldViews.put(items[i].key, tv);
			itemContainer.addView(v);
		}
	}

	/**
	 * Adds one approval step row with bold name, time and status, and a plain comment.
	 */
	void addApproveItem(LinearLayout linear, ApproveStep approvalItem){
		View item;
		item = getLayoutInflater().inflate(R.layout.list_approve_item, null);
		TextView tvName = (TextView) item.findViewById(R.id.item_name);
		//设置粗体字方法
		tvName.getPaint().setFakeBoldText(true);
		tvName.setText(approvalItem.approveName);
		TextView tvTime = (TextView) item.findViewById(R.id.item_time);
		tvTime.getPaint().setFakeBoldText(true);
		tvTime.setText(approvalItem.date);
		TextView tvStatus = (TextView) item.findViewById(R.id.item_status);
		tvStatus.getPaint().setFakeBoldText(true);
		tvStatus.setText(approvalItem.status);
		TextView tvSyggest = (TextView) item.findViewById(R.id.item_comment);
		tvSyggest.setText(approvalItem.comment);
		linear.addView(item);
	}
	

	/**
	 * 显示审核界面
	 */
	void showApproveList(ResponseHolder response) {
		// The progress indicator is dismissed even when the response is null or empty. The old
		// rows are kept in that case.
		dismissProgress();
		if(response != null){
			int size = response.items.size();
			if(size > 0 ){
				LinearLayout linear = (LinearLayout) findViewById(R.id.linear);
				linear.removeAllViews();
				findViewById(R.id.linear_title).setVisibility(View.VISIBLE);
				for (int i = 0; i < size; i++) {
					ApproveStep comment = (ApproveStep) response.items.get(i);
					addApproveItem(linear, comment);
				}
				
			}
		}
	}
	
	/**
	 * msg_what is handed to ApproveListCallback, which lets each screen pick the handler message
	 * that receives the steps.
	 */
	void loadProcessDetail(String process, int msg_what){
		String config = String.format("HRService.svc/processDetail?p=%s", process);
		BaseRequest request = new ApproveListLoader(this, config);
		request.setListener(new ApproveListCallback(this, msg_what));
		netService.requestAsync(request);
	}
	
	/**
	 * labels and values are parallel arrays. The row whose value equals the view's tag is
	 * preselected, otherwise row 0. The text and tag are set before the dialog opens, so the field
	 * already holds a choice even if the user cancels.
	 */
	protected void showPickerDialog( final String title, final TextView descriptView,
			final String[] labels, final String[] values) {
		// 窗体标题
		View view = getLayoutInflater().inflate(R.layout.dlg_pickerset, null);
		final Dialog _Dialog = new AlertDialog.Builder(this).create();
		_Dialog.show();
		_Dialog.setCanceledOnTouchOutside(true);
		((TextView) view.findViewById(R.id.title)).setText(title);
		// 选择器
		NumberPicker np = (NumberPicker) view.findViewById(R.id.number_picker);
		int index = 0;
		if(labels != null &&  labels.length>0){
			String selected = (String)descriptView.getTag();
			for(int i=0; i<labels.length; i++){
				if(values[i].equals(selected)){
					index = i;
					break;
				}
			}
			np.setDisplayedValues(labels);
			np.setMinValue(0);
			np.setMaxValue(labels.length-1);
			np.setValue(index);
			descriptView.setText(labels[index]);
			descriptView.setTag(values[index]);
		}
		OptionConfirmListener oc = new OptionConfirmListener(this,
				np, descriptView,labels,values, _Dialog);
		view.findViewById(R.id.cancel).setOnClickListener(oc);
		view.findViewById(R.id.confirm).setOnClickListener(oc);
		np.setOnValueChangedListener(new NoOpValueListener(this));
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Window window = _Dialog.getWindow();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		LayoutParams lp = window.getAttributes();
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.width = dm.widthPixels;
		lp.y = 0;
		lp.x = 0;
		window.setAttributes(lp);
		_Dialog.setContentView(view);
		_Dialog.show();
	}
	/**
	 * Posts message -2 before the request is built. The third argument is the record's process id,
	 * sent under the key ProcessID, e.g. {"ID":"12","ProcessID":"3"}.
	 */
	void deleteApply(String path ,String id, String processId,
			int msg_what) {
		handler.sendEmptyMessage(-2);
		// If building the JSON fails, the error is printed and the request is still sent with
		// whatever fields were set.
		JSONObject approve = new JSONObject();
		try {
			approve.put("ID", id);
			approve.put("ProcessID", processId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PostRequest reject = new DeleteApplyRequest(this,path, approve.toString());
		reject.setListener(new ApproveCancelCallback(this, msg_what));
		netService.requestAsync(reject);
	}
	
	boolean isNotEmpty(String src){
		return !TextUtils.isEmpty(src);
	}
	
	
	/**
	 * Returns "" for an unknown key or before the rows are built, so callers need no null check.
	 */
	protected String getFieldText(String field){
		return (fieldViews == null || field == null || fieldViews.get(field)==null) ? "" : ((TextView)fieldViews.get(field)).getText().toString();
	}
	
	/**
	 * Unlike getFieldText, this can return null.
	 */
	protected TextView getFieldView(String field){
		return (fieldViews == null || field == null) ? null : (TextView)fieldViews.get(field);
	}
	
	abstract View.OnClickListener getItemClickListener();

	/**
	 * Each row is {key, title, text, optional flags, optional minLines}. Columns 3
	 * and 4 must be Integer. For example, {"key4","Type","Choose",4,-1} gives a hint-only,
	 * single-line row stored under key4.
	 */
	ApproveFieldValues[] buildItems(){
		Object[][] data = getItemData();
		ApproveFieldValues[] fValues = new ApproveFieldValues[data.length];
		for(int i=0;i<fValues.length;i++){
			fValues[i] = new ApproveFieldValues();
			fValues[i].key = (String)data[i][0];
			fValues[i].title = (String)data[i][1];
			fValues[i].text = (String)data[i][2];
			if(data[i].length>3){
				fValues[i].flags = (Integer)data[i][3];
				if(data[i].length>4)
					fValues[i].minLines = (Integer)data[i][4];
			}
		}
		return fValues;
	}
	
	/**
	 * For statuses 0, 1 and 2 every field is disabled. A saved or custom status leaves the fields
	 * editable.
	 */
	void setFieldsEnabled(String status){
		if(!isCustomStatus(status))
		for(TextView field : (Collection<TextView>)fieldViews.values()){
			field.setEnabled(false);
		}
	}
	
	abstract Object[][] getItemData();
	
	/**
	 * Any status outside 0 to 2 counts as custom. A value that fails to parse becomes 3 and is
	 * custom too.
	 */
	boolean isCustomStatus(String status) {
		int processStatus = parseStatus(status);
		return processStatus!=0 && processStatus!=1 && processStatus!=2;
	}
	
	/**
	 * A missing or non-numeric status gives 3. Integer.parseInt throws NumberFormatException for
	 * null as well, so null also gives 3.
	 */
	int parseStatus(String status){
		int result = 3;
		try{
			result = Integer.parseInt(status);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return result;
	}
	
	abstract void onSave();
	
	abstract void onSubmit();
	
	abstract void onDelete();
	
	abstract void initContent(Bundle savedInstanceState) ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The labels are read before initContent, so subclasses can use them during their setup.
		saveLabel = getString(R.string.btn_right_save);
		submitLabel=getString(R.string.btn_right_submit);
		cancelLabel=getString(R.string.btn_cancel);
		deleteLabel=getString(R.string.btn_delete);
		initContent(savedInstanceState);
		// item is read after initContent, so it is still null while initContent runs.
		Serializable item = getIntent().getSerializableExtra("item");
		if(item instanceof HrItem){
			this.item = (HrItem)item;
		}
		// Rows come from getItemData, so the subclass's data must be ready by the end of
		// initContent.
		buildEditorItems(R.id.add_editor, buildItems(), getItemClickListener());
		clear();
		
	}
	
	@Override
	protected void onDestroy() {
		// Dropping the map releases the row views. Any later getFieldView call returns null.
		super.onDestroy();
		if(fieldViews != null){
			fieldViews.clear();
			fieldViews = null;
		}
	}
	
}
