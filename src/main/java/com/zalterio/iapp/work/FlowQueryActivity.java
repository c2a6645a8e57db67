/*
 * Searches workflow records. A filter form (date range, flow type, creator and flow name) builds a
 * padlogin.aspx SEARCHJOB request, and parseFlowList turns such XML into FlowItem rows. On the
 * first service bind, a GETFLOWNAME request fetches flow types. parseFlowNames turns that XML into
 * ApproveListItem entries whose subtitle holds the flowid, which searchFlows sends as ftype.
 * Message 1 replaces the result list and message 2 the type list. A row opens
 * LoadUrlDetailActivity on a VIEWJOB URL.
 */
package com.zalterio.iapp.work;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;
import com.zalterio.iapp.hr.apply.ApproveListItem;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.AppConfig;
import com.zalterio.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FlowQueryActivity extends TitleBarActivity {
	EditText startDateEdit;
	EditText endDateEdit;
	EditText flowTypeEdit;
	EditText createPersonEdit;
	EditText flowNameEdit;
	
	private ItemAdapter flowAdapter;
	/**
	 * Shared by the type picker and message 2, so a picker opened before the names arrive shows
	 * whatever the list holds then.
	 */
	ItemAdapter typeAdapter;
	
	final int viewModeList = 1;
	final int viewModeDetail = 2;
	
	private void initListView(){
		ListView listView = (ListView)this.findViewById(R.id.list_view);
		listView.setOnItemClickListener(new FlowQueryItemClickListener(this));
		flowAdapter = new ItemAdapter(this, R.layout.act_oa_flow_item);
		listView.setAdapter(flowAdapter);
	}
	
	/**
	 * The type is empty unless the type field's tag holds an ApproveListItem, whose subtitle is
	 * sent as ftype. Creator and flow name are URL-encoded, and the dates go in as the fields'
	 * text.
	 */
	final void searchFlows(EditText startDateEdit,EditText endDateEdit,
			EditText flowTypeEdit,EditText createPersonEdit,EditText flowNameEdit){
		handler.sendEmptyMessage(-2);
		String password = UserSession.getInstance().getPassword(true);
		String userName = UserSession.getInstance().getUserName();
		String type = "";
		Object tag = flowTypeEdit.getTag();
		if(tag!=null && tag instanceof ApproveListItem){
			ApproveListItem item = (ApproveListItem)tag;
			type = item.getSubtitle();
		}
		
		String person = AppUtils.urlEncode(createPersonEdit.getText().toString());
		String flowName = AppUtils.urlEncode(flowNameEdit.getText().toString());
		
		String subPath = String.format("padlogin.aspx?active=SEARCHJOB&UserNo=%s&Password=%s&ftype=%s&createperson=%s&sdate=%s&edate=%s&flowname=%s",
				userName,password,type,person,startDateEdit.getText().toString(),endDateEdit.getText().toString(),flowName);
		
		BaseRequest request = new FlowSearchRequest(this,AppConfig.getApiUrl(),subPath);
		request.setListener(new FlowQueryResultListener(this));
		netService.requestAsync(request);
	}
	
	private void initFilterViews(){
		
		flowTypeEdit = (EditText)this.findViewById(R.id.flow_type);
		// Created empty here and filled by message 2; clicking the field opens the picker on this
		// adapter.
		typeAdapter = new ItemAdapter(this, R.layout.list_view_item_text);
		flowTypeEdit.setOnClickListener(new FlowTypeClickListener(this));
		
		createPersonEdit = (EditText)this.findViewById(R.id.create_person);
		flowNameEdit = (EditText)this.findViewById(R.id.flow_name);
	}
	
	private void initDatePickers(){
		
		/**
		 * 发起时间
		 */
		startDateEdit = (EditText)this.findViewById(R.id.start_date);
		startDateEdit.setOnClickListener(new FlowQueryStartDateListener(this));
		// Both dates are prefilled from AppUtils.getDateOffset, so a search can run without
		// picking dates.
		startDateEdit.setText(AppUtils.getDateOffset(0,1,0));
		
		endDateEdit = (EditText)this.findViewById(R.id.end_date);
		endDateEdit.setOnClickListener(new FlowQueryEndDateListener(this));
		endDateEdit.setText(AppUtils.getDateOffset(0,0,0));
		
		Button searchBtn = (Button)this.findViewById(R.id.btn_search);
		searchBtn.setOnClickListener(new SearchClickListener(this));
	}
	
	private void initOperatorButton(){
		View operator = findViewById(R.id.operator);
		View layoutExt = findViewById(R.id.layout_ext);
		// The operator view toggles the extended filter layout through ExpandToggleListener.
		operator.setOnClickListener(new ExpandToggleListener(this,layoutExt));
	}
	
	private void loadFlowNames(){
		// Requests the flow type list with the session credentials; FlowNamesListener receives the
		// reply.
		handler.sendEmptyMessage(-2);
		String subPath = String.format("padlogin.aspx?active=GETFLOWNAME&UserNo=%s&Password=%s",
				UserSession.getInstance().getUserName(),
				UserSession.getInstance().getPassword(true));
		
		BaseRequest request = new FlowNamesRequest(this,AppConfig.getApiUrl(),subPath);
		request.setListener(new FlowNamesListener(this));
		netService.requestAsync(request);
	}
	
	@Override
	public void onServiceBound(IBinder binder, int connectCount){
		super.onServiceBound(binder, connectCount);
		// The type list is fetched only on the first bind, not on rebinds.
		if(connectCount == 0){
			this.loadFlowNames();
		}
	}

	@Override
	public void onMessage(Message msg) {
		// Base handling runs first; a null holder leaves the current list unchanged in either
		// case.
		super.onMessage(msg);
		switch(msg.what){
		case 1:
			this.dismissProgress();
			ResponseHolder holder = (ResponseHolder)msg.obj;
			if(holder!=null){
				this.flowAdapter.clear();
				this.flowAdapter.addItems(holder.items);
			}
			break;
		case 2:
			this.dismissProgress();
			holder = (ResponseHolder)msg.obj;
			if(holder!=null){
				// The type list is cleared even when the reply is empty, so old types do not
				// remain.
				this.typeAdapter.clear();
				if(holder.items.size()>0){
					this.typeAdapter.addItems(holder.items);
				}
			}
			break;
		}
	}
	
	/**
	 * Sizes the dialog to 80% of screen width and 60% of height, e.g. 1080x1920 gives 864x1152.
	 * The list replaces the window content after the first show(), because an AlertDialog installs
	 * its own layout when first shown.
	 */
	void showTypePicker(EditText edit){
		Dialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		
		ListView listView = new ListView(this);
		listView.setBackgroundColor(Color.WHITE);
		WindowManager windowManager = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = dlg.getWindow().getAttributes();
        layoutParams.width = (int) (dm.widthPixels*0.8);
        layoutParams.height = (int) (dm.heightPixels*0.6);
        dlg.getWindow().setAttributes(layoutParams);
		listView.setOnItemClickListener(new FlowQueryPickerListener(this,edit, dlg));
		listView.setAdapter(typeAdapter);
		dlg.getWindow().setContentView(listView);
		dlg.show();
	}
	
	/**
	 * Builds a VIEWJOB URL from the session credentials and the item's process and flow ids. Opens
	 * LoadUrlDetailActivity with the item, zoom 100, that URL and the flow name as title, sliding
	 * in from the right.
	 */
	public void openFlowDetail(FlowItem item){
		String userName = UserSession.getInstance().getUserName();
		String password = UserSession.getInstance().getPassword(true);
		String urlTemplate = AppConfig.getApiUrl()+"padlogin.aspx?active=VIEWJOB&UserNo=%s&Password=%s&PrcsID=%s&Flowid=%s";
		String url = String.format(urlTemplate,userName,password,item.getProcessId(),item.getFlowId());
		Intent detailIntent = new Intent(this, LoadUrlDetailActivity.class);
		detailIntent.putExtra("item", item);
		detailIntent.putExtra("detail-zoom", 100);
		detailIntent.putExtra("detail-url", url);
		detailIntent.putExtra("bar-title-str", item.getFlowName());
		startActivity(detailIntent);
		this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	/**
	 * START_DOCUMENT creates the holder, and each <ds> start opens a new ApproveListItem. flowid,
	 * flowname and sortname fill subtitle, detail and title, and each </ds> end appends the item.
	 * Field tags are expected inside a <ds>, other tags are ignored, and a document without <ds>
	 * returns an empty holder.
	 */
	protected ResponseHolder parseFlowNames(String xml) throws IOException,
			XmlPullParserException {
		ByteArrayInputStream byteStream = new ByteArrayInputStream(
				xml.getBytes());

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(byteStream, "UTF-8");
		int type = parser.getEventType();
		ResponseHolder holder = null;
		ApproveListItem item = null;

		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_DOCUMENT:
				holder = new ResponseHolder(null);
				break;
			case XmlPullParser.START_TAG:
				if ("ds".equals(parser.getName())) {
					item = new ApproveListItem();
				} else if ("flowid".equals(parser.getName())) {
					// nextText() leaves the parser on the field's end tag, so the loop's next()
					// moves past it.
					item.setSubtitle(parser.nextText());
				} else if ("flowname".equals(parser.getName())) {
					item.setDetail(parser.nextText());
				} else if ("sortname".equals(parser.getName())) {
					item.setTitle(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("ds".equals(parser.getName())) {
					holder.items.add(item);
				}
				break;
			}
			type = parser.next();
		}

		return holder;
	}
	
	/**
	 * Seeds the picker with the date parsed from the field. Time.month counts from zero, like
	 * DatePickerDialog's month argument, so it passes through unchanged. DateSetListener gets both
	 * the Time and the field.
	 */
	void showDatePicker(EditText dateEdit){
		Time t=AppUtils.parseDateField(dateEdit);
		DateSetListener dateListener = new DateSetListener(this, t,dateEdit);
		DatePickerDialog dlg = new DatePickerDialog(this, dateListener, 
				t.year, t.month, t.monthDay);
		dlg.show();
	}
	
	/**
	 * Same loop as parseFlowNames, but the tag names match case-sensitively: Flowid, PrcsID,
	 * FlowName, CreatePerson, CreateDate and Runname each fill one FlowItem field. A row missing a
	 * tag never has that setter called.
	 */
	ResponseHolder parseFlowList(String xml) throws IOException,
			XmlPullParserException {
		ByteArrayInputStream byteStream = new ByteArrayInputStream(
				xml.getBytes());

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(byteStream, "UTF-8");
		int type = parser.getEventType();
		ResponseHolder holder = null;
		FlowItem item = null;

		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_DOCUMENT:
				holder = new ResponseHolder(null);
				break;
			case XmlPullParser.START_TAG:
				if ("ds".equals(parser.getName())) {
					item = new FlowItem();
				} else if ("Flowid".equals(parser.getName())) {
					item.setFlowId(parser.nextText());
				} else if ("PrcsID".equals(parser.getName())) {
					item.setProcessId(parser.nextText());
				} else if ("FlowName".equals(parser.getName())) {
					item.setFlowName(parser.nextText());
				} else if ("CreatePerson".equals(parser.getName())) {
					item.setCreator(parser.nextText());
				} else if ("CreateDate".equals(parser.getName())) {
					item.setCreateTime(parser.nextText());
				} else if ("Runname".equals(parser.getName())) {
					item.setRunName(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("ds".equals(parser.getName())) {
					holder.items.add(item);
				}
				break;
			}
			type = parser.next();
		}

		return holder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_oa_flow_query);
		initBar(new ActionItem(), null);
		// Each init looks up views in the layout set above, so setContentView must come first.
		initDatePickers();
		initFilterViews();
		initOperatorButton();
		initListView();
	}

}
