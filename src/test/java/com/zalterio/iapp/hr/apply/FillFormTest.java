/*
 * Runs a card-reissue application as wangwu through save, reopen and delete, checking the stored
 * fields after each step. The id is read from nextId before saving because the new record takes
 * that id.
 */
package com.zalterio.iapp.hr.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalterio.iapp.R;

import org.json.JSONObject;
import org.junit.Test;

public class FillFormTest extends HrFormCase {

	@Test
	public void cardReissueIsSavedReopenedAndDeleted() throws Exception {
		login("wangwu", "ww123456");
		int id = server.data.getJSONObject("hr").getInt("nextId");
		ApplyAddFillActivity form = (ApplyAddFillActivity) open(ApplyAddFillActivity.class, R.string.hr_apply_fill, null);
		form.getFieldView("key3").performClick();
		pickDateTime(2026, 12, 15, 0, 0);
		form.getFieldView("key4").performClick();
		// Only the date of the key3 pick and only the time of the key4 pick are kept, so the store
		// holds 2026-12-15 and 08:30.
		pickDateTime(2026, 1, 1, 8, 30);
		form.getFieldView("key5").setText("忘带工牌");

		tapBar(form, "保存");
		assertTrue(host.waitFor(() -> form.isFinishing(), 5000));
		JSONObject card = stored("cards", id);
		// Save stores status 3, the saved state that reopens with the Delete, Save and Submit bar.
		assertEquals(3, card.getInt("Status"));
		assertEquals("2026-12-15", card.getString("DutyDate"));
		assertEquals("08:30", card.getString("DutyTime"));

		ApplyAddFillActivity opened = (ApplyAddFillActivity) open(ApplyAddFillActivity.class, R.string.hr_apply_fill, "" + id);
		assertTrue(host.waitFor(() -> "忘带工牌".equals(text(opened.getFieldView("key5"))), 5000));
		assertEquals("删除 保存 提交", bar(opened));
		assertEquals("2026-12-15", text(opened.getFieldView("key3")));
		assertEquals("08:30", text(opened.getFieldView("key4")));

		tapBar(opened, "删除");
		assertTrue(host.waitFor(() -> opened.isFinishing(), 5000));
		// Delete removes the record from the store rather than marking it.
		assertEquals(-1, indexOf("cards", id));
	}
}
