/*
 * Tests the leave form's full life with an attachment. The first test fills type, dates, reason, a
 * camera photo and an agent, then saves, reopens, views the photo and submits. The second attaches
 * a picture from the gallery, and the third checks pictures that cannot be attached. Camera and
 * gallery intents are read from host.external and answered by passing a result through the
 * activity shadow. NATIVE graphics mode lets real bitmaps be compressed to PNG and shown.
 */
package com.zalterio.iapp.hr.apply;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalterio.host.MediaStand;
import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.EmployeeItem;
import com.zalterio.iapp.hr.ImageViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaveFormTest extends HrFormCase {

	@Test
	public void leaveIsSavedWithAPhotoReopenedEditedAndSubmitted() throws Exception {
		login("wangwu", "ww123456");
		// nextId is the id the saved leave will take.
		int id = server.data.getJSONObject("hr").getInt("nextId");
		ApplyAddLeaveActivity form = (ApplyAddLeaveActivity) open(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, null);
		assertTrue(host.waitFor(() -> form.typesLoaded, 5000));
		// A new leave shows only Save and Submit; Delete appears once the leave is stored.
		assertEquals("保存 提交", bar(form));

		form.getFieldView("key4").performClick();
		Dialog types = ShadowDialog.getLatestDialog();
		((NumberPicker) types.findViewById(R.id.number_picker)).setValue(1);
		types.findViewById(R.id.confirm).performClick();
		form.getFieldView("key5").performClick();
		pickDateTime(2026, 12, 21, 9, 0);
		form.getFieldView("key6").performClick();
		// 09:00 Monday 21 December to 18:00 Tuesday is two full days, the 2.0 shown in key7.
		pickDateTime(2026, 12, 22, 18, 0);
		form.getFieldView("key9").setText("搬家");
		// The photo: the camera app writes it where the form asked, then returns.
		form.getFieldView("key10").performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		// Item 0 of the attachment menu is the camera.
		menu.performItemClick(menu.getChildAt(0), 0, 0);
		host.settle();
		Intent camera = host.external.get(host.external.size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.rgb(200, 40, 40));
		// The test writes the PNG itself to form.photoFile, the path the form handed the camera,
		// before returning RESULT_OK.
		try (FileOutputStream out = new FileOutputStream(form.photoFile)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result intent is empty; the attachment is taken from photoFile.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The agent, picked in the employee list.
		form.getFieldView("key11").performClick();
		Intent agents = shadowOf(host.app).getNextStartedActivity();
		// The agent comes back as a serialized EmployeeItem under "item", the same shape the
		// employee picker returns.
		shadowOf(form).receiveResult(agents, Activity.RESULT_OK, new Intent().putExtra("item",
				new EmployeeItem(new JSONObject("{\"EmployeeID\":601,\"EmployeeName\":\"李四\"}"))));
		assertEquals("事假", text(form.getFieldView("key4")));
		assertEquals("2.0", text(form.getFieldView("key7")));
		assertEquals("李四", text(form.getFieldView("key11")));
		// The photo's bytes are kept to compare against the copy the stub server writes under
		// target/server.
		byte[] photo = Files.readAllBytes(form.photoFile.toPath());

		tapBar(form, "保存");
		assertTrue(host.waitFor(() -> form.isFinishing(), 5000));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		JSONObject saved = stored("leaves", id);
		assertEquals(3, saved.getInt("Status"));
		// Type is stored as the code "2", not the label; StartDateTime carries seconds, so only
		// its prefix is compared.
		assertEquals("2", saved.getString("Type"));
		assertTrue(saved.getString("StartDateTime").startsWith("2026-12-21 09:00:"));
		assertEquals("601", saved.getString("AgentID"));
		// The file name in AccessoryUrl locates the upload under target/server, and that file must
		// match the local photo byte for byte.
		assertArrayEquals(photo, Files.readAllBytes(new File("target/server", new File(saved.getString("AccessoryUrl")).getName()).toPath()));

		ApplyAddLeaveActivity opened = (ApplyAddLeaveActivity) open(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, "" + id);
		assertTrue(host.waitFor(() -> opened.leave != null, 5000));
		host.settle();
		assertEquals("删除 保存 提交", bar(opened));
		assertEquals("事假", text(opened.getFieldView("key4")));
		assertEquals(saved.getString("EndDateTime"), text(opened.getFieldView("key6")));
		assertEquals("李四", text(opened.getFieldView("key11")));
		assertEquals(saved.getString("AccessoryName"), text(opened.getFieldView("key10")));
		// The stored photo, in the image viewer.
		opened.getFieldView("key10").performClick();
		menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		// With an attachment present the menu has three items, and the third views it; with none
		// it has two.
		assertEquals(3, menu.getCount());
		menu.performItemClick(menu.getChildAt(2), 2, 2);
		host.settle();
		assertTrue(host.top() instanceof ImageViewActivity);
		host.screenshot("leave-photo");
		host.top().finish();
		host.settle();

		opened.getFieldView("key9").setText("搬家，需两天");
		tapBar(opened, "提交");
		assertTrue(host.waitFor(() -> opened.isFinishing(), 5000));
		JSONObject submitted = stored("leaves", id);
		// Submit moves the status to 0, waiting, and makes agent 601 the first approver; it also
		// returns item-status 1 to the caller.
		assertEquals(0, submitted.getInt("Status"));
		assertEquals("搬家，需两天", submitted.getString("Reason"));
		assertEquals(601, submitted.getJSONArray("Steps").getJSONObject(0).getInt("ApproveEmployeeID"));
		assertEquals(1, shadowOf(opened).getResultIntent().getIntExtra("item-status", -9));
	}

	@Test
	public void photoFromTheGalleryIsAttachedAndViewed() throws Exception {
		login("wangwu", "ww123456");
		ApplyAddLeaveActivity form = (ApplyAddLeaveActivity) open(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, null);
		File picture = new File(host.app.getCacheDir(), "IMG_0001.png");
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		form.getFieldView("key10").performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		assertEquals(2, menu.getCount());
		// Item 1 is the gallery, and the pick is answered with a content URI that MediaStand
		// registers for the file.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		host.settle();
		Intent gallery = host.external.get(host.external.size() - 1);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(MediaStand.add(picture)));
		// The attachment label is the picked file's own name.
		assertEquals("IMG_0001.png", text(form.getFieldView("key10")));

		form.getFieldView("key10").performClick();
		menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		menu.performItemClick(menu.getChildAt(2), 2, 2);
		host.settle();
		assertTrue(host.top() instanceof ImageViewActivity);
		// The viewer receives the form's photoFile path as image-local-path, not the gallery's
		// content URI.
		assertEquals(form.photoFile.getPath(), host.top().getIntent().getStringExtra("image-local-path"));
	}

	/** A picture with no file path, one that cannot be read, and the camera's return to a recreated form attach nothing. */
	@Test
	public void unreadablePicturesAttachNothing() throws Exception {
		login("wangwu", "ww123456");
		ApplyAddLeaveActivity form = (ApplyAddLeaveActivity) open(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, null);
		// Registers NoPathStore under the authority nopath, so that URI resolves to a row whose
		// DATA column is null.
		Robolectric.setupContentProvider(NoPathStore.class, "nopath");
		// In this test, request code 1 carries the gallery results and 2 the camera's. A null
		// path, a file that does not exist, and a camera return with no photoFile set each leave
		// photoFile null and the label empty.
		form.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nopath/1")));
		form.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(MediaStand.add(new File(host.app.getCacheDir(), "gone.png"))));
		form.onActivityResult(2, Activity.RESULT_OK, new Intent());
		assertEquals(null, form.photoFile);
		assertEquals("", text(form.getFieldView("key10")));
	}

	/** A picker's store that knows no file path for its pictures. */
	public static class NoPathStore extends MediaStand {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A single row with a null DATA value, as a provider that knows no file path returns
			// it.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { null });
			return cursor;
		}
	}
}
