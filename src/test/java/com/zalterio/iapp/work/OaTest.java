/*
 * Tests the OA screens after signing in through the loading screen: the menu's three tiles, the
 * new flow web form, a changed or unusual OA password, flow search by date, type, creator and
 * name, and the to-do list. The new flow page is checked outside the WebView. The test fetches its
 * URL with the session cookie the screen set, posts the form, then calls the page's JavaScript
 * bridge to close the screen. Tests that change the server data restore it in finally because that
 * data is shared between tests.
 */
package com.zalterio.iapp.work;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.LoadingActivity;
import com.zalterio.iapp.MainActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.hr.HrCollaborativeActivity;
import com.zalterio.iapp.hr.HrItem;
import com.zalterio.iapp.hr.HrTestCase;
import com.zalterio.web.WebBridge;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class OaTest extends AppTestCase {
	@Before
	public void signIn() {
		saveSession("zhangsan", 586);
		host.launch(LoadingActivity.class);
		// The session saved above lets the loading screen sign in, and waiting for the main screen
		// makes sure that sign-in has finished.
		assertTrue(host.waitFor(() -> host.top() instanceof MainActivity, 10000));
	}

	/** Opens a screen as the OA menu does, with its title. */
	Activity open(Class<? extends Activity> screen, String title) {
		return host.launch(new Intent(host.app, screen).putExtra("bar-title-str", title));
	}

	/** The run names of the flow list's rows, each with its flow and creator. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		// This starts at position 0 and casts every item, so it expects a list with no header or
		// footer views.
		for (int i = 0; i < list.getCount(); i++) {
			FlowItem item = (FlowItem) list.getItemAtPosition(i);
			rows.add(item.getRunName() + "/" + item.getFlowName() + "/" + item.getCreator());
		}
		return rows;
	}

	/** Does the WebView's part: loads the page with the cookies it holds, or posts a form to it. */
	static String browse(String url, String form) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
		// The cookie the app stored for this URL is sent, so the server sees the same session the
		// WebView would.
		http.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
		if (form != null) {
			// With a form, the request becomes a POST with the form as its body; without one it
			// stays a GET.
			http.setDoOutput(true);
			http.getOutputStream().write(form.getBytes(UTF_8));
		}
		return new String(http.getInputStream().readAllBytes(), UTF_8);
	}

	@Test
	public void oaMenuOpensNewFlowSearchAndToDo() {
		Activity menu = host.launch(new Intent(host.app, OAActivity.class).putExtra("bar-title-id", R.string.work_oa));
		GridView grid = (GridView) menu.findViewById(R.id.grid_view);
		Class<?>[] screens = { FlowAddActivity.class, FlowQueryActivity.class, FlowTodoActivity.class };
		String[] titles = { "新建流程", "流程查询", "待办流程" };

		assertEquals(screens.length, grid.getCount());
		for (int i = 0; i < screens.length; i++) {
			assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText());
			// Each tile click must start the matching screen and pass the tile's title as a string
			// extra.
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent started = shadowOf(host.app).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(titles[i], started.getStringExtra("bar-title-str"));
		}
	}

	/** What the new-flow page starts waits in to-do and, not yet sent on, in the creator's collaborative list. */
	@Test
	public void newFlowFormLoadsWithTheSessionAndWhatItStartsWaitsInToDo() throws Exception {
		// The flows array is copied through its text so that the flow the test adds can be undone
		// in finally.
		JSONArray flows = new JSONArray(server.data.getJSONObject("oa").getJSONArray("flows").toString());
		try {
			Activity add = host.launch(new Intent(host.app, FlowAddActivity.class)
					.putExtra("bar-title-id", R.string.work_add).putExtra("ID", "111"));
			WebView web = (WebView) add.findViewById(R.id.web_view);
			assertTrue(host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
			String url = shadowOf(web).getLastLoadedUrl();
			assertTrue(url, url.endsWith("/Flow_AddRight.aspx?id=111"));
			// The screen logs into OA before loading and leaves an ASP.NET session cookie for the
			// page URL.
			assertTrue(CookieManager.getInstance().getCookie(url).startsWith("ASP.NET_SessionId="));

			assertTrue(browse(url, null).contains("<form"));
			// The form is posted as the page itself would post it, and the reply must call the
			// bridge's goback.
			String done = browse(url, "runname=%E6%89%93%E5%8D%B0%E6%9C%BA&content=2");
			assertTrue(done.contains("Android.goback()"));
			((WebBridge) shadowOf(web).getJavascriptInterface("Android")).goback();
			host.settle();
			assertTrue(add.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

			Activity todo = open(FlowTodoActivity.class, "待办流程");
			assertTrue(host.waitFor(() -> rows((ListView) todo.findViewById(R.id.list_view)).contains("打印机/采购流程/张三"), 10000));
			// On the third tab of the collaborative screen, the same flow must show with the type
			// that marks it as not yet submitted.
			Activity group = host.launch(new Intent(host.app, HrCollaborativeActivity.class).putExtra("bar-title-id", R.string.hr_group));
			((ViewGroup) group.findViewById(R.id.tab)).getChildAt(2).performClick();
			assertTrue(host.waitFor(() -> HrTestCase.list(group) != null && HrTestCase.rows(HrTestCase.list(group)).stream()
					.anyMatch(row -> ((HrItem) row).getFlowName().equals("采购流程") && ((HrItem) row).getType().equals("未提交")), 10000));
		} finally {
			server.data.getJSONObject("oa").put("flows", flows);
		}
	}

	@Test
	public void wrongOaPasswordGivesTheLoadFailedMessage() throws Exception {
		JSONObject user = server.data.getJSONArray("employees").getJSONObject(0);
		// Changing the OA password on the server while the session keeps the old one makes the OA
		// login fail, so no page is loaded and a toast reports it.
		user.put("oaPassword", "changed");
		try {
			Activity add = host.launch(new Intent(host.app, FlowAddActivity.class)
					.putExtra("bar-title-id", R.string.work_add).putExtra("ID", "111"));
			assertTrue(host.waitFor(() -> "加载失败！".equals(ShadowToast.getTextOfLatestToast()), 10000));
			assertEquals(null, shadowOf((WebView) add.findViewById(R.id.web_view)).getLastLoadedUrl());
		} finally {
			user.put("oaPassword", "oa586");
		}
	}

	/** Picks the date in the field's date picker, as the user does. */
	@Test
	public void anOaPasswordWithQueryCharactersStillLoadsTheForm() throws Exception {
		JSONObject user = server.data.getJSONArray("employees").getJSONObject(0);
		// The characters &, +, space and # would change a query string if sent unencoded; the
		// session gets the same password, so a loaded page shows it reached the server intact.
		user.put("oaPassword", "oa&5+8 6#");
		UserSession.getInstance().setOaPassword("oa&5+8 6#");
		try {
			Activity add = host.launch(new Intent(host.app, FlowAddActivity.class)
					.putExtra("bar-title-id", R.string.work_add).putExtra("ID", "111"));
			WebView web = (WebView) add.findViewById(R.id.web_view);
			assertTrue(host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
		} finally {
			user.put("oaPassword", "oa586");
		}
	}

	void pickDate(Activity search, int field, int year, int month, int day) {
		search.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months run from 0, so the 1-based month is lowered by one.
		picker.updateDate(year, month - 1, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	void search(Activity search, String creator, String name) {
		((EditText) search.findViewById(R.id.create_person)).setText(creator);
		((EditText) search.findViewById(R.id.flow_name)).setText(name);
		search.findViewById(R.id.btn_search).performClick();
		host.settle();
	}

	/** The list in a view tree. */
	static ListView listIn(android.view.View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = listIn(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void searchListsTheFlowsOfTheTypeAndDatesAndARowOpensIt() {
		Activity search = open(FlowQueryActivity.class, "流程查询");
		pickDate(search, R.id.start_date, 2026, 11, 1);
		pickDate(search, R.id.end_date, 2026, 12, 31);
		// The operator control shows the extra fields, and the flow type field then opens a dialog
		// listing six types.
		search.findViewById(R.id.operator).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_ext).getVisibility());
		search.findViewById(R.id.flow_type).performClick();
		host.settle();
		ListView types = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertEquals("预约管理", ((TextView) types.getChildAt(0).findViewById(R.id.text)).getText());
		assertEquals(6, types.getCount());
		// Choosing position 4 fills the type field with the purchase flow type.
		types.performItemClick(types.getChildAt(4), 4, 4);
		assertEquals("采购流程", ((EditText) search.findViewById(R.id.flow_type)).getText().toString());

		search(search, "", "");
		ListView list = (ListView) search.findViewById(R.id.list_view);
		// Only the two flows of the chosen type within the date range come back.
		assertEquals(List.of("服务器采购/采购流程/王五", "办公用品采购/采购流程/张三"), rows(list));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(host.app).getNextStartedActivity();
		assertEquals(LoadUrlDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail URL signs in through the pad login page with the user's number and ends with
		// the process and flow ids of the tapped row.
		assertTrue(detail.getStringExtra("detail-url").contains("padlogin.aspx?active=VIEWJOB&UserNo=zhangsan&"));
		assertTrue(detail.getStringExtra("detail-url").endsWith("&PrcsID=1002&Flowid=111"));
		assertEquals("采购流程", detail.getStringExtra("bar-title-str"));
	}

	@Test
	public void searchNarrowsByCreatorAndNameAndNoMatchIsAnEmptyList() {
		Activity search = open(FlowQueryActivity.class, "流程查询");
		pickDate(search, R.id.start_date, 2026, 11, 1);
		pickDate(search, R.id.end_date, 2026, 12, 31);
		ListView list = (ListView) search.findViewById(R.id.list_view);

		search(search, "", "");
		// With no type chosen, all four flows in the date range are listed.
		assertEquals(List.of("年会场地签呈/签呈函/李四", "服务器采购/采购流程/王五", "办公用品采购/采购流程/张三", "培训费用签呈/签呈函/李四"),
				rows(list));
		search(search, "李四", "场地");
		assertEquals(List.of("年会场地签呈/签呈函/李四"), rows(list));
		search(search, "李四", "不存在");
		// A name that matches nothing gives an empty list and does not keep the earlier rows.
		assertEquals(List.of(), rows(list));
	}

	@Test
	public void toDoListsTheFlowsWaitingAndARowOpensIt() {
		Activity todo = open(FlowTodoActivity.class, "待办流程");
		ListView list = (ListView) todo.findViewById(R.id.list_view);
		// The to-do list loads by itself when the screen opens, so the test waits for rows to
		// appear.
		assertTrue(host.waitFor(() -> list.getCount() > 0, 10000));
		assertEquals(List.of("年会场地签呈/签呈函/李四", "服务器采购/采购流程/王五", "培训费用签呈/签呈函/李四"), rows(list));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(host.app).getNextStartedActivity();
		assertEquals(LoadUrlDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The to-do detail uses the viewajob action, where the search detail uses VIEWJOB.
		assertTrue(detail.getStringExtra("detail-url").contains("padlogin.aspx?active=viewajob&UserNo=zhangsan&"));
		assertTrue(detail.getStringExtra("detail-url").endsWith("&PrcsID=1001&Flowid=12"));
		assertEquals("签呈函", detail.getStringExtra("bar-title-str"));
	}
}
