/*
 * Checks the leave form's rules. The record's status picks the bar's words, which fields are
 * editable and whether the approval history shows. It also covers how a waiting leave is
 * cancelled, how a balance's type is preselected, how AppUtils counts leave days in halves, and
 * that a save without a type posts nothing. openLeave waits for the loaded record and then
 * settles, so fields and history are filled before any assertion.
 */
package com.zalterio.iapp.hr.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalterio.iapp.R;
import com.zalterio.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

public class ApplyRulesTest extends HrFormCase {

	ApplyAddLeaveActivity openLeave(String id) {
		ApplyAddLeaveActivity form = (ApplyAddLeaveActivity) open(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, id);
		// leave is set only once the record has arrived; the settle after it lets the fields and
		// history finish drawing.
		assertTrue(host.waitFor(() -> form.leave != null, 5000));
		host.settle();
		return form;
	}

	@Test
	public void statusDecidesTheBarTheFieldsAndTheHistory() {
		login("wangwu", "ww123456");
		// 0 waiting: only Cancel; 1 agreed and 2 rejected: nothing; all three read only, with history.
		String[][] cases = { { "102", "取消" }, { "104", "" }, { "105", "" } };
		for (String[] each : cases) {
			ApplyAddLeaveActivity form = openLeave(each[0]);
			assertEquals(each[0], each[1], bar(form));
			// In every read-only state the reason field key9 is disabled, while key10, the
			// attachment, stays enabled.
			assertFalse(form.getFieldView("key9").isEnabled());
			assertTrue(form.getFieldView("key10").isEnabled());
			assertEquals(View.VISIBLE, form.findViewById(R.id.linear_title).getVisibility());
			// Each of these records has one approval step, hence exactly one history child.
			assertEquals(1, ((LinearLayout) form.findViewById(R.id.linear)).getChildCount());
		}
		// 3 saved: Delete, Save and Submit, editable, no history.
		ApplyAddLeaveActivity saved = openLeave("101");
		assertEquals("删除 保存 提交", bar(saved));
		assertTrue(saved.getFieldView("key9").isEnabled());
		assertEquals(View.GONE, saved.findViewById(R.id.linear_title).getVisibility());
		// The words each status stands for; a status that is no number counts as saved.
		assertEquals("未审批", saved.resolveStatus("0", "", 5));
		assertEquals("同意", saved.resolveStatus("1", "", 5));
		assertEquals("驳回", saved.resolveStatus("2", "", 5));
		assertEquals("已保存", saved.resolveStatus("待定", "", 5));
	}

	@Test
	public void waitingLeaveIsCancelledAndABalanceRowPreselectsItsType() throws Exception {
		login("wangwu", "ww123456");
		ApplyAddLeaveActivity waiting = openLeave("103");
		tapBar(waiting, "取消");
		assertTrue(host.waitFor(() -> waiting.isFinishing(), 5000));
		// Cancelling removes the record from the server's store outright, so its index is -1
		// rather than its status changing.
		assertEquals(-1, indexOf("leaves", 103));

		Intent fromBalance = new Intent(host.app, ApplyAddLeaveActivity.class).putExtra("bar-title-id", R.string.hr_apply_leave)
				.putExtra("default-type", "年假");
		ApplyAddLeaveActivity form = (ApplyAddLeaveActivity) host.launch(fromBalance);
		// With no current-id the form waits only for its type list. default-type 年假 is then
		// matched against that list, which sets both the label and the type id tag "1".
		assertTrue(host.waitFor(() -> form.typesLoaded, 5000));
		assertEquals("年假", text(form.getFieldView("key4")));
		assertEquals("1", form.getFieldView("key4").getTag());
	}

	@Test
	public void durationCountsWorkDaysInHalves() throws Exception {
		SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 2026-12-21 is a Monday.
		assertEquals(1f, AppUtils.workDaysBetween(at.parse("2026-12-21 09:00"), at.parse("2026-12-21 18:00")), 0);
		// A day runs 09:00 to 18:00 here: ending at 12:00 counts half a day, so results move in
		// half-day steps.
		assertEquals(0.5f, AppUtils.workDaysBetween(at.parse("2026-12-21 09:00"), at.parse("2026-12-21 12:00")), 0);
		// Ending at 17:00 still counts the whole second day, giving 2.
		assertEquals(2f, AppUtils.workDaysBetween(at.parse("2026-12-21 09:00"), at.parse("2026-12-22 17:00")), 0);
		// 14:00 Monday to 11:00 Tuesday is an afternoon plus a morning, 0.5 + 0.5. Below,
		// 2026-12-30 to 2027-01-04 counts Wednesday, Thursday, Friday and Monday for 4, so 1
		// January is treated as a work day.
		assertEquals(1f, AppUtils.workDaysBetween(at.parse("2026-12-21 14:00"), at.parse("2026-12-22 11:00")), 0);
		// A start at 18:00 counts nothing of that day.
		assertEquals(1f, AppUtils.workDaysBetween(at.parse("2026-12-21 18:00"), at.parse("2026-12-22 18:00")), 0);
		// Friday to Monday: the weekend is left out.
		assertEquals(2f, AppUtils.workDaysBetween(at.parse("2026-12-18 09:00"), at.parse("2026-12-21 18:00")), 0);
		// Across a month's and a year's end.
		assertEquals(4f, AppUtils.workDaysBetween(at.parse("2026-12-30 09:00"), at.parse("2027-01-04 18:00")), 0);
		// An end before the start gives nothing.
		assertEquals(0f, AppUtils.workDaysBetween(at.parse("2026-12-22 09:00"), at.parse("2026-12-21 18:00")), 0);
	}

	@Test
	public void saveAndSubmitWithNoLeaveTypeAreRefusedAndNothingIsPosted() throws Exception {
		login("wangwu", "ww123456");
		// The next id and the list length are read before any tap, so the end can show that
		// neither Save nor Submit reached the store.
		int next = server.data.getJSONObject("hr").getInt("nextId");
		int count = server.data.getJSONObject("hr").getJSONArray("leaves").length();
		ApplyAddLeaveActivity form = (ApplyAddLeaveActivity) open(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, null);
		assertTrue(host.waitFor(() -> form.typesLoaded, 5000));
		// Only the reason is filled, so key4, the type, stays unset; both buttons refuse on that
		// before posting anything.
		form.getFieldView("key9").setText("有事");
		for (String word : new String[] { "保存", "提交" }) {
			// The toast shadow is reset for each word, so the message checked comes from that tap
			// and not from the previous one.
			ShadowToast.reset();
			tapBar(form, word);
			assertEquals("请选择请假类型", ShadowToast.getTextOfLatestToast());
			assertFalse(form.isFinishing());
		}
		assertEquals(next, server.data.getJSONObject("hr").getInt("nextId"));
		assertEquals(count, server.data.getJSONObject("hr").getJSONArray("leaves").length());
	}
}
