/*
 * Tests three HR viewer screens against the stub server. The first is the employee picker, with
 * its keyword search and the result it hands back. The second is the image viewer, fed a server
 * URL, a local file path, or a URL with no image behind it. The third is the pair of apply-about
 * and salary lists. Each test opens its screen through the inherited helpers, drives the views
 * directly, and reads the outcome from the views, the latest toast or the activity shadow's
 * result.
 */
package com.zalterio.iapp.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterio.iapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class HrViewersTest extends HrTestCase {
	/** The agent picker: all employees, a keyword narrows them, a tap returns the employee. */
	@Test
	public void employeePickerReturnsTheTappedEmployee() {
		Activity picker = open("wangwu", 615, EmployeeListActivity.class, R.string.title_agent_select);
		assertEquals(4, rows(picker, 4).size());
		EditText search = (EditText) picker.findViewById(R.id.btn_search);
		search.setText("人事");
		// Each keyword is sent by the editor's search action after the text is set, and the list
		// below is read after that action.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("李四", ((EmployeeItem) rows(picker, 1).get(0)).getEmployeeName());
		search.setText("无此人");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A keyword with no match leaves the list empty rather than keeping the previous rows.
		assertEquals(0, rows(picker, 0).size());
		// An empty keyword brings back all four employees, so the tap below indexes the unfiltered
		// list.
		search.setText("");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		rows(picker, 4);

		tapRow(list(picker), 1);
		// The choice comes back in the result intent as a serialized EmployeeItem under the "item"
		// extra, and row 1 carries employee id 601.
		EmployeeItem picked = (EmployeeItem) shadowOf(picker).getResultIntent().getSerializableExtra("item");
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("601", picked.getEmployeeId());
	}

	/** The image viewer: an attachment from its URL, a local file, and a URL that has none. */
	@Test
	public void imageViewerShowsUrlAndLocalImages() throws Exception {
		saveSession("wangwu", 615);
		Activity remote = host.launch(new Intent(host.app, ImageViewActivity.class)
				.putExtra("imageUrl", "Upload/hr/leave103.png").putExtra("imageName", "病历.png"));
		// The URL image loads asynchronously, so the test polls up to 5000 ms for a drawable
		// before checking it; the title comes from the imageName extra.
		host.waitFor(() -> ((ImageView) remote.findViewById(R.id.iv_image)).getDrawable() != null, 5000);
		assertEquals("病历.png", ((TextView) remote.findViewById(R.id.tv_imageTitle)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) remote.findViewById(R.id.iv_image)).getDrawable()).getBitmap());

		File local = new File(host.app.getCacheDir(), "photo.png");
		Files.copy(new File("stubs/server/data/586.png").toPath(), local.toPath());
		// Given only image-local-path, the viewer titles the image with the file's own name,
		// photo.png.
		Activity file = host.launch(new Intent(host.app, ImageViewActivity.class).putExtra("image-local-path", local.getPath()));
		assertEquals("photo.png", ((TextView) file.findViewById(R.id.tv_imageTitle)).getText().toString());
		// The local image is set without any wait, unlike the URL case above.
		assertNotNull(((ImageView) file.findViewById(R.id.iv_image)).getDrawable());

		Activity missing = host.launch(new Intent(host.app, ImageViewActivity.class)
				.putExtra("imageUrl", "Upload/hr/none.png").putExtra("imageName", "无"));
		// A URL the server has no image for shows the failure toast and leaves the ImageView
		// without a drawable; the wait is on the toast text.
		host.waitFor(() -> "获取图片失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
		assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
		assertNull(((ImageView) missing.findViewById(R.id.iv_image)).getDrawable());
	}

	/** Apply-about shows its placeholder rows, salary its empty list, each under its title. */
	@Test
	public void applyAboutAndSalaryShowTheirLists() {
		Activity about = open("wangwu", 615, ApplyAboutActivity.class, R.string.hr_apply_about);
		assertEquals(5, list(about).getAdapter().getCount());
		assertEquals(about.getString(R.string.hr_apply_about), ((TextView) about.findViewById(R.id.bar_title)).getText().toString());
		// Salary is launched with the apply-about title id as its only extra and still builds its
		// list, with zero rows.
		Activity salary = host.launch(new Intent(host.app, SalaryActivity.class).putExtra("bar-title-id", R.string.hr_apply_about));
		assertEquals(0, list(salary).getAdapter().getCount());
	}
}
