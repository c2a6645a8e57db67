package com.zalterio.iapp.work;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Xml;
import android.widget.ListView;

import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.AppConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FlowTodoActivity extends TitleBarActivity {
	
	private ItemAdapter adapter;
	
	private void initListView() {
		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new TodoItemClickListener(this));
		
		adapter = new ItemAdapter(this, R.layout.act_oa_flow_item);
		listView.setAdapter(adapter);
		
	}
	
	private void loadTodoList() {
		handler.sendEmptyMessage(-2);
		
		String pass = UserSession.getInstance().getPassword(true);
		// The t parameter adds a random number below 1000, so consecutive request URLs differ.
		String url = String.format("padlogin.aspx?active=TODOJOB&UserNo=%s&Password=%s&t=%d", UserSession.getInstance().getUserName(), pass, (int)(Math.random()*1000));
		BaseRequest req = new TodoTask(this, AppConfig.getApiUrl(),url);
		req.setListener(new TodoCallback(this));
		netService.requestAsync(req);
	}
	
	@Override
	public void onServiceBound(IBinder service, int connectCount) {
		super.onServiceBound(service, connectCount);
		// A connectCount of 0 marks the first binding, so later reconnections do not reload the
		// list.
		if (connectCount == 0) {
			loadTodoList();
		}
	}
	
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 1:
			dismissProgress();
			ResponseHolder response = (ResponseHolder) msg.obj;
			if (response!=null) {
				adapter.clear();
				adapter.addItems(response.items);
			}
			break;
		}
		
	}
	
	/**
	 * Reads the XML with a pull parser. Each ds start tag begins a new FlowItem, child tags with
	 * the listed names fill its fields through nextText, and the ds end tag adds the item to the
	 * holder. Other tags are skipped. Field tags go into the most recent ds item, so they must
	 * appear inside one.
	 */
	ResponseHolder parseTodoList(String xml) throws IOException, XmlPullParserException {
		InputStream is = new ByteArrayInputStream(xml.getBytes());
		
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		
		ResponseHolder holder = null;
		FlowItem item = null;
		int eventType = parser.getEventType();
		
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType){
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT is the parser's first event, so the holder exists before any item
				// is added.
				holder = new ResponseHolder(null);
				break;
			case XmlPullParser.START_TAG:
				if ("ds".equals(parser.getName())) {
					item = new FlowItem();
				} else if ("Flowid".equals(parser.getName())) {
					item.setFlowId(parser.nextText());
				}
				else if ("PrcsID".equals(parser.getName())) {
					item.setProcessId(parser.nextText());
				}
				else if ("flowname".equals(parser.getName())) {
					item.setFlowName(parser.nextText());
				}
				else if ("fname".equals(parser.getName())) {
					item.setCreator(parser.nextText());
				}
				else if ("createtime".equals(parser.getName())) {
					item.setCreateTime(parser.nextText());
				}
				else if ("runname".equals(parser.getName())) {
					item.setRunName(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("ds".equals(parser.getName())) {
					holder.items.add(item);
				}
				break;
			}
			eventType = parser.next();
		}	
		return holder;
	}
	
	public void openDetail(FlowItem item) {
		String userName = UserSession.getInstance().getUserName();
		String pass = UserSession.getInstance().getPassword(true);
		
		// The URL carries the user name, the password and the item's process and flow ids. The
		// detail screen loads it at zoom 100 with the flow name as its title.
		String url = String.format(AppConfig.getApiUrl() + "padlogin.aspx?active=viewajob&UserNo=%s&Password=%s&PrcsID=%s&Flowid=%s",
				userName, pass, item.getProcessId(), item.getFlowId());
		
		Intent intent = new Intent(this, LoadUrlDetailActivity.class);
		intent.putExtra("item", item);
		intent.putExtra("detail-zoom", 100);
		intent.putExtra("detail-url", url);
		intent.putExtra("bar-title-str", item.getFlowName());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oa_flow_todo);
        initBar(new ActionItem(), null);
        initListView();
        
    }
}
