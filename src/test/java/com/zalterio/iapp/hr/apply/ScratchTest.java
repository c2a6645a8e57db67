package com.zalterio.iapp.hr.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zalterio.iapp.R;
import com.zalterio.iapp.hr.approval.LeaveApply;
import com.zalterio.iapp.hr.approval.TripApply;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest extends HrFormCase {
	void shotDialog(String name) throws Exception {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/hrforms-" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
	void shot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		root.scrollTo(0, 0);
		View content = a.findViewById(android.R.id.content);
		content.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("/tmp/hrforms-" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void look() throws Exception {
		login("wangwu", "ww123456");
		ApplyAddLeaveActivity form = (ApplyAddLeaveActivity) open(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, null);
		host.waitFor(() -> form.typesLoaded, 5000);
		form.getFieldView("key4").performClick();
		shotDialog("typepicker");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		form.getFieldView("key5").performClick();
		shotDialog("datetime");
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		form.getFieldView("key10").performClick();
		shotDialog("attachmenu");
		ShadowDialog.getLatestDialog().dismiss();
		ApplyAddLeaveActivity own = (ApplyAddLeaveActivity) open(ApplyAddLeaveActivity.class, R.string.hr_apply_leave, "104");
		host.waitFor(() -> own.leave != null, 5000);
		host.settle();
		own.findViewById(R.id.linear).getParent().requestChildFocus(own.findViewById(R.id.linear), own.findViewById(R.id.linear));
		host.settle();
		shot(own, "leave104");
		switchUser("lisi", "ls123456");
		ApproveLeaveActivity ap = (ApproveLeaveActivity) open(ApproveLeaveActivity.class, R.string.hr_approve_leave, "102");
		host.settle();
		ap.findViewById(R.id.approve).performClick();
		shotDialog("approvedialog");
		ShadowDialog.getLatestDialog().dismiss();
		Activity l2 = host.launch(new Intent(host.app, ApproveLeaveActivity2.class).putExtra("leave", new LeaveApply(new JSONObject(stored("leaves", 102).toString()).put("Name", "王五").put("Type", "事假"))));
		host.settle();
		shot(l2, "leave2");
		tapBar(l2, "审批");
		shotDialog("confirm");
		Activity t2 = host.launch(new Intent(host.app, ApproveTripDetailActivity.class).putExtra("trip", new TripApply(new JSONObject(stored("trips", 201).toString()).put("Name", "王五"))));
		host.settle();
		shot(t2, "trip2");
	}
}
