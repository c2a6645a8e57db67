/*
 * Lists notices of one kind and opens their detail pages. The launching title id picks the kind
 * code and the detail URL pattern. Once the service binds, search posts an asynchronous request,
 * and onMessage replaces the list contents with the returned items. The keyword box,
 * pull-to-refresh and item clicks all lead back into search or openDetail through small listener
 * classes that hold this activity. parseNotices turns an XML response into Notice items.
 */
package com.zalterio.iapp.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Xml;
import android.widget.EditText;
import android.widget.ListView;

import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.base.ItemAdapter;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.lib.DragListView;
import com.zalterio.util.AppConfig;
import com.zalterio.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NoticeActivity  extends TitleBarActivity {

	private ListView listView;
	ItemAdapter adapter;
	EditText keywordInput;
	/**
	 * Kind code sent with every search; it stays empty until selectKind matches a known title.
	 */
	String kind = "";
	/**
	 * Format string with one %s for the notice id; selectKind sets it together with kind.
	 */
	private String urlFormat = "";
	/**
	 * Date bounds passed through unchanged by keyword searches.
	 */
	String startDate = "";
	String endDate = "";

	/**
	 * Builds the ALLSEARCH query from the session user name and password, the kind, the
	 * URL-encoded keyword and the dates, then queues it on netService. The cacheable and quiet
	 * flags go to the request as given, and NoticeSearchCallback receives the result.
	 */
	final void search(boolean cacheable, boolean quiet, String kind,
			String keyword, String st, String et) {
		handler.sendEmptyMessage(-2);
		String pwd = UserSession.getInstance().getPassword(true);
		String path = String.format(
				"padlogin.aspx?active=ALLSEARCH&UserNo=%s&Password=%s&kind=%s"
						+ "&key=%s&st=%s&et=%s", UserSession.getInstance()
						.getUserName(), pwd, kind, AppUtils.urlEncode(keyword),
				st, et);
		BaseRequest request = new NoticeSearchRequest(this, AppConfig.getApiUrl(), path);
		request.setCacheable(cacheable);
		request.setQuiet(quiet);
		request.setListener(new NoticeSearchCallback(this));
		netService.requestAsync(request);
	}

	/**
	 * The cast requires the layout's list_view to be a DragListView. Pull-to-refresh goes to
	 * RefreshMoreListener and row taps go to NoticeItemClickListener.
	 */
	protected ListView initList(boolean dragable) {
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new NoticeItemClickListener(this));
		((DragListView) listView)
				.setOnRefreshMoreListener(new RefreshMoreListener(this));
		adapter = new ItemAdapter(this, R.layout.act_notice_item);
		listView.setAdapter(adapter);
		return listView;
	}

	/**
	 * A titleId of 0 falls back to the intent's bar-title-id extra. Only the three notice titles
	 * set kind and urlFormat; any other id leaves both unchanged, so an unmatched first call
	 * returns an empty kind.
	 */
	String selectKind(int titleId) {
		if (titleId == 0)
			titleId = getIntent().getIntExtra("bar-title-id", 0);
		switch (titleId) {
		case R.string.notice_news:
			kind = "5";
			urlFormat = AppConfig.getPhotoUrl() + "NewsShow.aspx?id=%s";
			break;
		case R.string.notice_guide:
			kind = "6";
			urlFormat = AppConfig.getPhotoUrl() + "AfficheShow.aspx?id=%s";
			break;
		case R.string.notice_policy:
			kind = "7";
			urlFormat = AppConfig.getPhotoUrl() + "IssuanceShow.aspx?id=%s";
			break;
		}
		return kind;
	}

	@Override
	public void onServiceBound(IBinder service, int connectCount) {
		super.onServiceBound(service, connectCount);
		String kind = selectKind(titleId);
		// Only the first binding, where connectCount is 0, runs the initial search. That search is
		// cacheable, not quiet, and uses an empty keyword and empty dates.
		if (connectCount == 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date();
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			c.add(Calendar.MONTH, -12);
			String st = "";
			String et = "";
			search(true, false, kind, "", st, et);
		}

	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		ResponseHolder holder;
		switch (msg.what) {
		// Message 1 carries a ResponseHolder. The progress and pull-refresh indicators stop, and a
		// non-null holder replaces the whole list, so a refresh never appends to the old rows.
		case 1:
			dismissProgress();
			holder = (ResponseHolder) msg.obj;
			((DragListView) listView).stopRefresh();
			if (holder != null) {
				adapter.clear();
				adapter.addItems(holder.items);
			}
			break;

		}
	}

	/**
	 * Passes the notice and its detail URL, with the id filled into urlFormat, to
	 * LoadUrlDetailActivity. This relies on selectKind having already set urlFormat.
	 */
	public void openDetail(Notice item) {
		Intent intent = new Intent(this, LoadUrlDetailActivity.class);
		intent.putExtra("item", item);
		intent.putExtra("detail-zoom", 100);
		String url = String.format(urlFormat, item.getId());
		intent.putExtra("detail-url", url);
		intent.putExtra("bar-title-id", R.string.notice_detail);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Streams the XML and creates a Notice at each ds or Table1 start tag. It fills that Notice
	 * from the id, setdate, title and kind child elements and adds it to the holder at the
	 * matching end tag; other tags are ignored. The holder is created at START_DOCUMENT, so a
	 * response with no rows gives an empty list.
	 */
	ResponseHolder parseNotices(String content)
			throws IOException, XmlPullParserException {
		ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes());
		XmlPullParser pull = Xml.newPullParser();
		pull.setInput(bais, "UTF-8");
		ResponseHolder holder = null;
		Notice notice = null;
		int eventType = pull.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				holder = new ResponseHolder(null);
				break;
			case XmlPullParser.START_TAG:
				if ("ds".equals(pull.getName())
						|| "Table1".equals(pull.getName())) {
					notice = new Notice();
				} else if ("id".equals(pull.getName())) {
					// nextText reads the element's text and leaves the parser on its end tag,
					// which the next() call at the bottom of the loop then steps past.
					notice.setId(pull.nextText());
				} else if ("setdate".equals(pull.getName())) {
					notice.setDate(pull.nextText());
				} else if ("title".equals(pull.getName())) {
					notice.setTitle(pull.nextText());
				} else if ("kind".equals(pull.getName())) {
					notice.setKind(pull.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if ("ds".equals(pull.getName())
						|| "Table1".equals(pull.getName())) {
					holder.items.add(notice);
				}
				break;
			default:
				break;
			}
			eventType = pull.next();
		}
		return holder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notice);
		initBar(new ActionItem(), null);
		initList(false);
		keywordInput = (EditText) findViewById(R.id.keyword);
		keywordInput.setOnEditorActionListener(new KeywordSearchListener(this));
	}

}
