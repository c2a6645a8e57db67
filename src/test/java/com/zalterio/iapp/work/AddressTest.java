/*
 * Tests the address book screen. It covers contacts listed A to Z with section letters, the side
 * bar jumping to a letter, server search by organisation and name, paging, pull to refresh,
 * dialling and recent calls, the local cache, and copying a phone number. Before each test the
 * cached addresses are cleared and the screen is opened, so every test starts from a server load.
 * Tests that change the server's contacts restore them in finally because the server data is
 * shared. The static helpers find lists and rows in the view tree and turn adapter items into
 * lists of names for comparison.
 */
package com.zalterio.iapp.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.AppTestCase;
import com.zalterio.iapp.R;
import com.zalterio.iapp.email.EmailHelpActivity;
import com.zalterio.iapp.service.ApiDatabase;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AddressTest extends AppTestCase {
	AddressActivity address;

	@Before
	public void openTheAddressBook() {
		// Clearing first makes the open below load from the server and not from a cache left by an
		// earlier test.
		ApiDatabase.getInstance(host.app).clearAddress();
		address = open();
	}

	/** Opens the address book as its tile on the main grid does. */
	AddressActivity open() {
		AddressActivity screen = (AddressActivity) host.launch(new Intent(host.app, AddressActivity.class)
				.putExtra("bar-title-id", R.string.work_address));
		// Loading is asynchronous, and waiting until the adapter has items keeps a test from
		// reading an empty list.
		assertTrue(host.waitFor(() -> screen.historyAdapter.getCount() > 0, 10000));
		return screen;
	}

	/** The list of the tab: the address book's, or the other one, the recent calls'. */
	static ListView list(AddressActivity screen, int tab) {
		// Tab 0 is the list the screen holds; the recent calls list is the first other ListView
		// found in the window's view tree.
		return tab == 0 ? screen.historyListView : other(screen.getWindow().getDecorView(), screen.historyListView);
	}

	/**
	 * A depth-first search that returns the first ListView other than not, or null when the tree
	 * holds none.
	 */
	static ListView other(View view, ListView not) {
		if (view instanceof ListView && view != not) {
			return (ListView) view;
		}
		// The loop tests for ViewGroup on every pass, so a plain view ends the search without a
		// cast.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = other(((ViewGroup) view).getChildAt(i), not);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The names of the list's rows, with the section letter before the first of each letter. */
	static List<String> shown(List<?> contacts) {
		// A flagged contact is the first of its letter, so its initial goes before its name; for
		// example, two contacts under L give L followed by both names.
		List<String> names = new ArrayList<>();
		for (Object item : contacts) {
			Contact contact = (Contact) item;
			if (Boolean.TRUE.equals(contact.getFlagged())) {
				names.add(contact.getInitial());
			}
			names.add(contact.getName());
		}
		return names;
	}

	static List<Object> items(ListView list) {
		List<Object> items = new ArrayList<>();
		// Header and footer views are skipped so that only contacts are collected.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			items.add(list.getItemAtPosition(i));
		}
		return items;
	}

	/** The row of the list on screen that shows the name. */
	static View row(ListView list, String name) {
		// Only rows laid out on screen are searched, so a name scrolled out of view fails with an
		// AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.item_employeeName);
			if (text != null && name.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not on screen");
	}

	void search(String org, String name) {
		((ViewGroup) address.findViewById(R.id.bar_right)).getChildAt(0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.org)).setText(org);
		((TextView) dialog.findViewById(R.id.name)).setText(name);
		dialog.findViewById(R.id.confirm).performClick();
		host.settle();
	}

	@Test
	public void staffAreListedAToZWithLettersAndTheSideBarJumps() throws Exception {
		List<?> contacts = address.historyAdapter.getItems();
		// The employees and the contacts from the server appear together in one list.
		assertEquals(server.data.getJSONArray("employees").length() + server.data.getJSONArray("contacts").length(),
				contacts.size());
		assertEquals(List.of("A", "安娜", "B", "白雪", "C", "陈明", "D", "邓超", "F", "冯静", "G", "高峰", "H", "黄磊",
				"胡军", "L", "李四", "刘洋", "M", "马丽", "O", "欧阳锋", "Q", "钱七", "S", "孙八", "W", "王五", "吴十",
				"Y", "杨帆", "Z", "张三", "赵六", "周九", "郑一"), shown(contacts));
		assertEquals("A", ((TextView) list(address, 0).getChildAt(1).findViewById(R.id.item_catalog)).getText());

		SideBar bar = (SideBar) ((View) list(address, 0).getParent()).findViewById(R.id.sidrbar);
		// The touch lands at 22.5 letter heights from the top, the middle of slot 22 counting from
		// 0, which the test expects to be W.
		float y = bar.getHeight() * 22.5f / SideBar.letters.length;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
		host.settle();
		// After the jump, the first visible row is the first contact under W, with its letter
		// shown.
		View top = list(address, 0).getChildAt(0);
		assertEquals("王五", ((TextView) top.findViewById(R.id.item_employeeName)).getText());
		assertEquals("W", ((TextView) top.findViewById(R.id.item_catalog)).getText());
	}

	@Test
	public void searchAsksTheServerByOrgAndName() {
		// With only a name given, the reply holds just the matching person.
		search("", "李四");
		assertEquals(List.of("L", "李四"), shown(address.historyAdapter.getItems()));

		// With only an organisation given, that department's three people come back, each under
		// its own letter.
		search("财务部", "");
		assertEquals(List.of("F", "冯静", "Q", "钱七", "S", "孙八"), shown(address.historyAdapter.getItems()));
	}

	/** Drags the list down from its top, as a pull to refresh. */
	static void pull(ListView list) {
		// Down at 100, a small move, a long move to 600, then up: a downward drag from the list's
		// top that should start a refresh.
		float[] ys = { 100, 140, 600, 600 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 50, ys[i], 0));
		}
	}

	@Test
	public void loadMoreAddsTheNextPageAndPullToRefreshReloadsAll() throws Exception {
		int all = address.historyAdapter.getCount();
		search("", "");
		// A search with both fields empty returns a first page of 15 and not everyone.
		assertEquals(15, address.historyAdapter.getCount());
		ListView list = list(address, 0);
		// the footer at the list's end, "more"
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		host.settle();
		assertEquals(all, address.historyAdapter.getCount());

		JSONArray contacts = server.data.getJSONArray("contacts");
		// The new contact exists only on the server, so the count grows by one only if the pull
		// reloads from there; finally removes it again for later tests.
		contacts.put(new org.json.JSONObject().put("EmployeeID", 700).put("EmployeeName", "新人")
				.put("Organization", "技术部").put("Email", "e700@corp.example").put("Phone", "13800000700"));
		try {
			pull(list);
			host.settle();
			assertEquals(all + 1, address.historyAdapter.getCount());
		} finally {
			contacts.remove(contacts.length() - 1);
		}
	}

	@Test
	public void tappingAPhoneDialsItAndRecentCallsShowTheCallsNewestFirst() {
		row(list(address, 0), "安娜").findViewById(R.id.item_phone).performClick();
		host.settle();
		row(list(address, 0), "白雪").findViewById(R.id.item_phone).performClick();
		host.settle();

		// Outside intents are recorded in host.external, and the last one is the dial for the
		// second contact tapped.
		Intent dial = host.external.get(host.external.size() - 1);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000637", dial.getDataString());
		((ViewGroup) address.findViewById(R.id.tab)).getChildAt(1).performClick();
		host.settle();
		ListView recent = list(address, 1);
		assertEquals(List.of("白雪", "安娜"), shown(items(recent)));
		assertEquals(View.VISIBLE, row(recent, "白雪").findViewById(R.id.call_time).getVisibility());
	}

	@Test
	public void reopenedAddressBookComesFromTheCacheWithTheCalledStaff() throws Exception {
		row(list(address, 0), "安娜").findViewById(R.id.item_phone).performClick();
		host.settle();
		JSONArray contacts = server.data.getJSONArray("contacts");
		// With the server's contacts emptied, a second open can show the same list, called contact
		// included, only if it reads from the local cache.
		server.data.put("contacts", new JSONArray());
		try {
			AddressActivity again = open();
			assertEquals(shown(address.historyAdapter.getItems()), shown(again.historyAdapter.getItems()));
		} finally {
			server.data.put("contacts", contacts);
		}
	}

	@Test
	public void aPullToRefreshLeavesTheFreshListInTheCache() throws Exception {
		// After a pull the cache must hold the fresh list, which is checked by reopening with the
		// server's contacts emptied.
		pull(list(address, 0));
		host.settle();
		JSONArray contacts = server.data.getJSONArray("contacts");
		server.data.put("contacts", new JSONArray());
		try {
			assertEquals(shown(address.historyAdapter.getItems()), shown(open().historyAdapter.getItems()));
		} finally {
			server.data.put("contacts", contacts);
		}
	}

	@Test
	public void aRowBoundAgainToAContactWithNoCallHidesTheCallTime() {
		View row = address.getLayoutInflater().inflate(R.layout.act_address_item, null);
		ContactViewHolder holder = new ContactViewHolder();
		holder.initView(row, null);
		Contact called = new Contact();
		called.setCallTime("2026-12-01 10:00:00");
		// Binding a called contact and then reusing the same holder for a contact with no call
		// imitates row recycling, and the time view must be hidden again.
		holder.bind(called);
		holder.bind(new Contact());
		assertEquals(View.GONE, row.findViewById(R.id.call_time).getVisibility());
	}

	@Test
	public void emailGoesThroughTheMailHelpAndALongPressCopies() {
		View row = row(list(address, 0), "安娜");
		// Tapping the email opens the mail help screen, which is finished so that the address
		// screen is on top again before the long press.
		row.findViewById(R.id.item_email).performClick();
		host.settle();
		assertTrue(host.top() instanceof EmailHelpActivity);
		host.top().finish();
		host.settle();

		// A long press on the phone number copies it to the clipboard and shows a toast instead of
		// dialling.
		row.findViewById(R.id.item_phone).performLongClick();
		ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("13800000636", clipboard.getText().toString());
		assertEquals("已复制手机号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactWithNoEmailIsKeptOnceInTheStore() {
		Contact contact = new Contact();
		contact.setId(640);
		contact.setName("无邮");
		contact.setOrganization("技术部");
		contact.setPhone("13800000640");
		ApiDatabase store = ApiDatabase.getInstance(host.app);
		int before = store.loadPendingCalls(null).size();
		// Saving the same contact twice with no email must add exactly one pending call to the
		// count taken before.
		store.saveCall(contact, false);
		store.saveCall(contact, false);
		assertEquals(before + 1, store.loadPendingCalls(null).size());
	}
}
