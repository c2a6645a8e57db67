/*
 * Exercises the combined HR and OA list screen. It covers the status tabs, rows from both sources
 * that open either an HR form or an OA flow page, the search dialog, paging, the session, and the
 * menu of new applications. Each test opens the screen through open, which clears UserSession and
 * saves a new session, and then waits on the visible list with rows. Some tests change the
 * server's seeded JSON before or during the run, such as an employee's OA password or the OA
 * flows. They rely on the base class restarting the server before the next test. Results from the
 * screens a row opens are fed back with receiveResult, and those screens are not run.
 */
package com.zalterio.iapp.hr;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.LoadUrlDetailActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.hr.apply.ApplyAddFillActivity;
import com.zalterio.iapp.hr.apply.ApplyAddLeaveActivity;
import com.zalterio.iapp.hr.apply.ApproveTripActivity;
import com.zalterio.iapp.work.FlowAddActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;

public class HrCollaborativeTest extends HrTestCase {
	/** The manager's waiting tab: the applicant's rows, newest first; a done approve screen takes its row off. */
	@Test
	public void managerApprovesFromTheWaitingTab() {
		Activity screen = open("lisi", 601, HrCollaborativeActivity.class, R.string.hr_group);
		// Six waiting rows are expected for the manager once both sources have answered.
		List<Object> rows = rows(screen, 6);

		// Loading the list fetches the OA password into the session, and it must equal the one the
		// store holds for this employee.
		assertEquals("oa601", UserSession.getInstance().getPassword(false));
		HrItem first = (HrItem) rows.get(0);
		assertEquals("王五", first.getName());
		assertEquals("出差申请", first.getFlowName());
		assertEquals("待审批", first.getType());
		// The first row is the newest, a trip waiting for approval, and tapping it opens the trip
		// approve screen.
		Intent approve = tapRow(list(screen), 0);
		assertEquals(ApproveTripActivity.class.getName(), approve.getComponent().getClassName());
		// The id goes as a string extra.
		assertEquals("201", approve.getStringExtra("current-id"));

		// An OK result from that screen, even with an empty intent, takes the tapped row off,
		// leaving five.
		shadowOf(screen).receiveResult(approve, Activity.RESULT_OK, new Intent());
		host.settle();
		assertEquals(5, rows(list(screen)).size());
		assertTrue(!rows(list(screen)).contains(first));
	}

	/** Tabs 1-3 by status; an OA row opens its flow's page, an own row its form, gone when deleted there; the search narrows by name. */
	@Test
	public void tabsRowsAndSearch() throws Exception {
		Activity screen = open("wangwu", 615, HrCollaborativeActivity.class, R.string.hr_group);
		// The applicant has nothing on the first tab; rows waits until the list shows zero.
		rows(screen, 0);
		tab(screen, 2);
		// Tab 2 holds the applicant's own applications, ten of them, the first an OA flow whose
		// name and type are checked against the seeded text.
		List<Object> own = rows(screen, 10);
		assertEquals("名片申请流程", ((HrItem) own.get(0)).getFlowName());
		assertEquals("未提交", ((HrItem) own.get(0)).getType());

		Intent page = tapRow(list(screen), 0);
		assertEquals(LoadUrlDetailActivity.class.getName(), page.getComponent().getClassName());
		// An OA row opens the page screen with a URL carrying the user, the OA password and the
		// flow's ids; the message argument prints the URL if the check fails.
		assertTrue(page.getStringExtra("detail-url"), page.getStringExtra("detail-url").contains("active=viewajob&UserNo=wangwu&Password=oa615&PrcsID=7004&Flowid=50"));
		// The URL is fetched from the running server, so the page text shows the ids name a stored
		// flow with its content.
		String flow = new String(new URL(page.getStringExtra("detail-url")).openStream().readAllBytes(), UTF_8);
		assertTrue(flow, flow.contains("名片补印") && flow.contains("王五") && flow.contains("名片补印一盒。"));
		int leave = -1;
		// The loop stops at the first row whose flow is the leave form, and leave stays -1 while
		// none matches.
		for (int i = 0; i < own.size() && leave < 0; i++) {
			leave = ((HrItem) own.get(i)).getFlowName().equals("请假申请") ? i : -1;
		}
		Intent form = tapRow(list(screen), leave);
		assertEquals(ApplyAddLeaveActivity.class.getName(), form.getComponent().getClassName());
		// A result with item-status 0 keeps the row, so the count stays at ten.
		shadowOf(screen).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("item-status", 0));
		assertEquals(10, rows(list(screen)).size());
		// An item-status of -1 removes the row, bringing the count to nine.
		shadowOf(screen).receiveResult(form, Activity.RESULT_OK, new Intent().putExtra("item-status", -1));
		assertEquals(9, rows(list(screen)).size());
		assertTrue(!rows(list(screen)).contains(own.get(leave)));
		tab(screen, 3);
		// Tab 3 shows five rows.
		assertEquals(5, rows(screen, 5).size());

		// A second open in the same test signs the manager in, and open clears the earlier session
		// first.
		Activity manager = open("lisi", 601, HrCollaborativeActivity.class, R.string.hr_group);
		assertEquals(6, rows(manager, 6).size());
		((ViewGroup) manager.findViewById(R.id.bar_right)).getChildAt(0).performClick();
		host.settle();
		// The first bar item opens the search dialog; a name entered there narrows the list to
		// that person's single row.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.name)).setText("张三");
		dialog.findViewById(R.id.confirm).performClick();
		assertEquals("张三", ((HrItem) rows(manager, 1).get(0)).getName());
	}

	/** Pages of 15: the footer's tap loads the rest up to the total, and then there is no more. */
	@Test
	public void loadsMoreUpToTheTotal() throws Exception {
		org.json.JSONArray flows = server.data.getJSONObject("oa").getJSONArray("flows");
		for (int i = 0; i < 16; i++) {
			// Sixteen OA flows with ids 8010 to 8025 are added before the screen opens, bringing
			// the manager's rows from 6 to 22.
			flows.put(new org.json.JSONObject().put("PrcsID", "80" + (10 + i)).put("Flowid", "50").put("Runname", "名片")
					.put("creator", "wangwu").put("handler", "lisi").put("Status", 0).put("CreateDate", "2026-11-" + (10 + i) + " 09:00"));
		}
		Activity screen = open("lisi", 601, HrCollaborativeActivity.class, R.string.hr_group);
		// The first page holds 15 rows.
		assertEquals(15, rows(screen, 15).size());
		ListView list = list(screen);
		// The footer is the adapter's last view; building it with getView and clicking it asks for
		// the next page.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		assertEquals(22, rows(screen, 22).size());
		// The second page brings the remaining 7, and the last row carries the earliest added
		// creation time, as the list runs newest first.
		assertEquals("2026-11-10 09:00", ((HrItem) rows(list).get(21)).getCreateTime());
	}

	/** With no session to fetch the OA password for, the list sends its user to sign in; a refused one is told. */
	@Test
	public void noSessionOrARefusedPassword() throws Exception {
		host.launch(new Intent(host.app, HrCollaborativeActivity.class).putExtra("bar-title-id", R.string.hr_group));
		// Launched with no saved session, the screen hands over to the sign-in activity.
		assertTrue(host.top() instanceof com.zalterio.iapp.LoginActivity);

		Activity screen = open("lisi", 601, HrCollaborativeActivity.class, R.string.hr_group);
		rows(screen, 6);
		// After a good load, the OA password in the store's second employee record is changed, so
		// the next fetch is refused.
		server.data.getJSONArray("employees").getJSONObject(1).put("oaPassword", "changed");
		((ViewGroup) screen.findViewById(R.id.bar_right)).getChildAt(0).performClick();
		host.settle();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(0, rows(screen, 0).size());
		// A search through the dialog then brings an empty list and the error toast.
		assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
	}

	/** An OA password with characters a URL reserves reaches the lists, a flow's page and the menu whole. */
	@Test
	public void passwordWithReservedCharacters() throws Exception {
		// The password holds + and &, which change the meaning of a query string unless
		// percent-encoded.
		server.data.getJSONArray("employees").getJSONObject(1).put("oaPassword", "oa+6&01");
		Activity screen = open("lisi", 601, HrCollaborativeActivity.class, R.string.hr_group);
		List<Object> rows = rows(screen, 6);
		assertEquals(6, rows.size());
		int flow = 0;
		// Walks to the first row from the OA source, assuming one exists among the six.
		while (!"OA".equals(((HrItem) rows.get(flow)).getFlowSource())) {
			flow++;
		}
		String url = tapRow(list(screen), flow).getStringExtra("detail-url");
		// The password must appear percent-encoded, + as %2B and & as %26, between the parameter
		// separators.
		assertTrue(url, url.contains("&Password=oa%2B6%2601&"));
		((ViewGroup) screen.findViewById(R.id.bar_right)).getChildAt(1).performClick();
		host.settle();
		// The + item opens the new-application menu, which has to load three OA flows with that
		// password; waitFor allows up to five seconds.
		assertTrue(host.waitFor(() -> ((LinearLayout) host.top().findViewById(R.id.add_oa)).getChildCount() == 3, 5000));
	}

	/** Opened from a push message with the OA password known: the page it names, loaded. */
	@Test
	public void pushOpensTheNamedPage() {
		saveSession("wangwu", 615);
		// Running the loading activity with a saved session fetches the OA password before the
		// list opens.
		host.launch(com.zalterio.iapp.LoadingActivity.class);
		assertEquals("oa615", UserSession.getInstance().getPassword(false));
		Activity screen = host.launch(new Intent(host.app, HrCollaborativeActivity.class)
				.putExtra("bar-title-id", R.string.hr_group).putExtra("launcher-page", 3));
		// The launcher-page extra of 3 makes the list open on tab 3, which the tab widget's
		// selected tab then confirms.
		assertEquals(5, rows(screen, 5).size());
		assertEquals(3, ((com.zalterio.lib.TabWidget) screen.findViewById(R.id.tab)).getSelectedTab());
	}

	/** The + item: the three HR forms and the OA flows the user may start, each opening its form; a form done closes it. */
	@Test
	public void newApplicationMenu() {
		Activity screen = open("wangwu", 615, HrCollaborativeActivity.class, R.string.hr_group);
		((ViewGroup) screen.findViewById(R.id.bar_right)).getChildAt(1).performClick();
		host.settle();
		Activity menu = host.top();
		assertTrue(menu instanceof HrGroupAddActivity);
		LinearLayout hr = (LinearLayout) menu.findViewById(R.id.add_hr);
		LinearLayout oa = (LinearLayout) menu.findViewById(R.id.add_oa);
		assertEquals(3, hr.getChildCount());
		// The menu lists three HR forms and two OA flows this user may start.
		assertEquals(2, oa.getChildCount());
		assertEquals("餐饮住宿招待申请", ((TextView) oa.getChildAt(1).findViewById(R.id.title)).getText().toString());

		// Each OA entry holds a view tagged with the flow id; clicking it starts the flow form
		// with that id as its ID extra.
		oa.getChildAt(1).findViewWithTag("84").performClick();
		Intent flow = shadowOf(host.app).getNextStartedActivity();
		assertEquals(FlowAddActivity.class.getName(), flow.getComponent().getClassName());
		assertEquals("84", flow.getStringExtra("ID"));
		// HR entries are found by a view id equal to their index, and 0 opens the leave form.
		hr.getChildAt(0).findViewById(0).performClick();
		Intent form = shadowOf(host.app).getNextStartedActivity();
		assertEquals(ApplyAddLeaveActivity.class.getName(), form.getComponent().getClassName());
		shadowOf(menu).receiveResult(form, Activity.RESULT_CANCELED, null);
		// A canceled form leaves the menu open, while an OK result below finishes it.
		assertTrue(!menu.isFinishing());
		shadowOf(menu).receiveResult(form, Activity.RESULT_OK, new Intent());
		assertTrue(menu.isFinishing());
	}

	/** A user with no OA rules, or a reply with no list of them: the menu's wait ends with the three HR forms and no OA flow; a form opens. */
	@Test
	public void newApplicationMenuWithoutOaRules() {
		// This user has no OA rules on the server.
		Activity screen = open("zhaoliu", 628, HrCollaborativeActivity.class, R.string.hr_group);
		((ViewGroup) screen.findViewById(R.id.bar_right)).getChildAt(1).performClick();
		host.settle();
		Activity menu = host.top();
		// The menu's loading dialog closing marks the end of the rules request.
		assertTrue(host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
		// A reply whose data holds no list is fed straight to the result handler to cover the
		// second case.
		new HrGroupResultHandler((HrGroupAddActivity) menu).onResponse(new com.zalterio.iapp.service.ApiResponse("{\"code\":1,\"data\":{}}"));
		host.settle();
		LinearLayout hr = (LinearLayout) menu.findViewById(R.id.add_hr);
		assertEquals(3, hr.getChildCount());
		assertEquals(0, ((LinearLayout) menu.findViewById(R.id.add_oa)).getChildCount());
		// The third HR form, found by view id 2, opens the fill form.
		hr.getChildAt(2).findViewById(2).performClick();
		assertEquals(ApplyAddFillActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
	}
}
