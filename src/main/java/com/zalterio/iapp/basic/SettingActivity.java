/*
 * Settings screen for the signed-in user: it shows the user's record and avatar, changes the
 * avatar and logs out. The avatar goes through several steps. A dialog offers camera or album, and
 * startPhotoSource launches the matching app. onActivityResult resolves the image file and sends
 * it to cropPhoto. cropPhoto chooses a free output path and starts the cropper with request code
 * 3, and that result uploads the cropped file. The upload reply arrives as message 4 through
 * UploadCallback. photoFile and photoPath carry the file between these asynchronous steps.
 */
package com.zalterio.iapp.basic;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.LoginActivity;
import com.zalterio.iapp.MainActivity;
import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.MultipartRequest;
import com.zalterio.image.PhotoCrop;
import com.zalterio.jpush.ZalterioPushReceiver;
import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;
import com.zalterio.util.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends TitleBarActivity {
	/**
	 * Comes from the intent or from a load. While it is non-null, binding the service skips the
	 * fetch.
	 */
	Employee employee;
	final int requestPick = 1;
	/**
	 * The cropper's request uses the literal 3, so it must stay distinct from these two codes.
	 */
	final int requestCapture = 2;
	/**
	 * Set when the camera is launched or when a gallery URI is resolved, and read back when the
	 * camera returns.
	 */
	File photoFile;
	/**
	 * The crop output path, fixed before the cropper starts. The upload and the saved photo
	 * setting both use it.
	 */
	String photoPath;
	
	/**
	 * Looks up the file path in the media DATA column. It returns null when the query gives no
	 * cursor, the column is absent or there is no row. On success it also records the file in
	 * photoFile.
	 */
	String getPathFromUri(Uri contentUri){
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
		cursor.close();
		if (path != null) {
			photoFile = new File(path);
		}
		return path;
	}
	
	/**
	 * Removes the user's stored state step by step, then opens the login screen and closes this
	 * one.
	 */
	void logout() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		Editor editor = settings.edit();
		editor.clear();
		editor.commit();
		
		ToastUtils.showToast(getBaseContext(), getString(R.string.title_logout));

		if (MainActivity.activeInstance != null) {
			MainActivity.activeInstance.finish();
		}

		UserSession.getInstance().clearInstance();
		
		if (!cn.jpush.android.api.JPushInterface.isPushStopped(this.getApplicationContext())) {
			cn.jpush.android.api.JPushInterface.stopPush(this.getApplicationContext());
		}
		editor = getSharedPreferences("com.zalterio.iapp.MESSAGE_CHANGE_ACTION", MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
		
		SharedPreferences photoSet = getSharedPreferences("URL", MODE_PRIVATE);
		editor = photoSet.edit();

		// The keys are read before the editor clears them, because each key names a cached photo
		// file "_data" plus that key in the app files dir. Clearing first would leave those files
		// behind.
		Map<String, ?> all = photoSet.getAll();
		File fileDir = getFilesDir();
		for (String empid : all.keySet()) {
			new File(fileDir, "_data" + empid).delete();
		}
		editor.clear();
		editor.commit();
		
		// An id of 0 means no notification was recorded, so nothing is cleared.
		if(ZalterioPushReceiver.notificationId != 0){
			cn.jpush.android.api.JPushInterface.clearAllNotifications(this);
			cn.jpush.android.api.JPushInterface.clearLocalNotifications(this);
			cn.jpush.android.api.JPushInterface.clearNotificationById(this, ZalterioPushReceiver.notificationId);
		}

		startActivity(new Intent(getBaseContext(), LoginActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}
	
	/**
	 * Index 0 takes a picture with the camera into a new jpg in the image dir, named by the
	 * current time in milliseconds. Index 1 picks from the gallery. Other indexes do nothing.
	 */
	void startPhotoSource(int index) {
		Intent intent;
		switch (index) {
		case 0:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Date d = new Date();
			photoFile = new File(AppUtils.getImageDir() + "/" + d.getTime() + ".jpg");
			Uri uri = Uri.fromFile(photoFile);
			Logger.log(this, uri.getPath());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			startActivityForResult(intent, requestCapture);
			break;
			
		case 1:
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, requestPick);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onServiceBound(IBinder binder, int connectCount) {
		super.onServiceBound(binder, connectCount);
		if (employee == null) {
			loadEmployee();
		}
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Employee employee = (Employee) msg.obj;
			dismissProgress();
			if (employee != null) {
				showEmployee(employee);
			}
			break;
		case 3:
			dismissProgress();
			ApiResponse apiRes = (ApiResponse) msg.obj;
			if(apiRes.getCode() == 1){
				ToastUtils.showSimpleToast(getBaseContext(), "");
				finish();
			}else {
				ToastUtils.showShortToast(getBaseContext(), "");
			}
			break;
		case 4:
			dismissProgress();
			ApiResponse uploadResult = (ApiResponse) msg.obj;
			// A null reply is ignored. On code 1 the new path is stored and the avatar is reloaded
			// from it. Otherwise the server's message is shown.
			if(uploadResult != null)
			if(uploadResult.getCode() == 1){
				ToastUtils.showSimpleToast(this, "上传图像成功！");
				AppUtils.savePhotoPath(getApplicationContext(), photoPath);
				ImageView photo = (ImageView) findViewById(R.id.photo);
				photo.setImageBitmap(AppUtils.getPhotoOrDefault(getApplicationContext()));
			}else {
				ToastUtils.showShortToast(this, uploadResult.getMessage());
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Also keeps the record, so a later bind of the service does not fetch it again.
	 */
	public void showEmployee(Employee employee){
		this.employee = employee;
		((TextView) findViewById(R.id.employeeName)).setText(employee.name);
		((TextView) findViewById(R.id.employeeNO)).setText(employee.employeeNo + "");
		((TextView) findViewById(R.id.organization)).setText(employee.organization);
		((TextView) findViewById(R.id.position)).setText(employee.position);
		((TextView) findViewById(R.id.socialNumber)).setText(employee.socialNumber);
		((TextView) findViewById(R.id.entry)).setText(employee.entry);
		((TextView) findViewById(R.id.status)).setText(employee.status);
		((TextView) findViewById(R.id.phone)).setText(employee.phone);
		((TextView) findViewById(R.id.email)).setText(employee.email);
	}
	
	/**
	 * Splits the extension at the last dot; a name whose only dot comes first keeps its whole
	 * name. If the source exists, names are tried in turn: pic.jpg gives pic(0).jpg, then
	 * pic(1).jpg, until a free one is found. So the crop never overwrites its source.
	 */
	void cropPhoto(String path, int maxW, int maxH) {
		Intent intent = new Intent(this, PhotoCrop.class);
		intent.putExtra("bar-title-str", "裁剪头像");
		intent.putExtra("image-path", path);
		int index = 0;
		File file = new File(path);
		String name = file.getName();
		String ext = "";
		int dotIndex = name.lastIndexOf(".");
		if(dotIndex > 0){
			ext = name.substring(dotIndex);
			name = name.substring(0, dotIndex);
		}
		Logger.log(this, file.getAbsolutePath());
		// find a free file name for the cropped image
		while(file.exists()){
			String newName = name + "(" + index + ")" + ext;
			file = new File(file.getParentFile(), newName);
			index ++;
		}
		Logger.log(this, file.getAbsolutePath());
		photoPath = file.getAbsolutePath();
		intent.putExtra("return-image-path", photoPath);
		startActivityForResult(intent, 3);
	}
	
	/**
	 * Sends the employee id and the image as a multipart request. The reply is posted back as
	 * message 4.
	 */
	void uploadPhoto(String path){
		handler.sendEmptyMessage(-2);
		JSONObject params = new JSONObject();
		int employeeId = UserSession.getInstance().getEmployeeId();
		try {
			params.put("EmployeeID", employeeId);
			params.put("", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MultipartRequest request = new SettingUploadRequest(this, "HRService.svc/uploadImg", 
				params, new File[]{new File(path)});
		
		request.setListener(new UploadCallback(this));
		netService.requestAsync(request);
	}
	
	/**
	 * The dialog is shown before its window is sized and its content replaced. It spans the screen
	 * width at the bottom-left, 20 pixels above the bottom edge.
	 */
	void showPhotoDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dlg_setting_photo, null);
		ListView listView = (ListView) view.findViewById(R.id.list_view);
		View cancel = view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new DialogDismissListener(this, dialog));
		WindowManager wm = getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = dm.widthPixels;
		lp.y = 20;
		lp.x = 0;
		dialogWindow.setAttributes(lp);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_view_item_text, R.id.text);
		listView.setOnItemClickListener(new DialogItemClickListener(this, dialog));
		listView.setAdapter(adapter);
		// The list positions must match startPhotoSource: the camera entry at 0 and the album
		// entry at 1.
		for (String text : new String[]{"拍照", "从相册选择"}) {
			adapter.add(text);
		}
			
		dialog.setContentView(view);
		dialog.show();

	}
	
	View.OnClickListener clickListener = new SettingItemClickListener(this);
	
	void loadEmployee() {
		handler.sendEmptyMessage(-2);
		String api = String.format("BaseService.svc/information?id=%s", UserSession.getInstance().getEmployeeId());
		BaseRequest request = new SettingInfoLoadRequest(this, api);
		request.setListener(new SettingInfoLoadCallback(this));
		netService.requestAsync(request);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so no crop or upload follows.
		if(resultCode==RESULT_OK){
			Uri uri;
			switch (requestCode) {
			case requestPick:
				uri = data.getData();
				// A missing URI or an unresolvable path skips the crop without a message.
				String path = uri != null ? getPathFromUri(uri) : null;
				if(path!=null){
					ToastUtils.showToast(this, "请裁剪头像");
					cropPhoto(path, 400, 400);
				}
				break;
			case requestCapture:
				// a screen recreated while the camera ran no longer knows the picture's file
				if(photoFile!=null){
					ToastUtils.showToast(this, "请裁剪头像");
					cropPhoto(photoFile.getAbsolutePath(), 400, 400);
				}
				break;
			// The cropper has finished, and its output is at the photoPath chosen in cropPhoto.
			case 3:
				ToastUtils.showToast(this, "正在上传头像");
				uploadPhoto(photoPath);
				break;

			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		initBar(new ActionItem(), null);
		
		ImageView photo = (ImageView) findViewById(R.id.photo);
		photo.setImageBitmap(AppUtils.getPhotoOrDefault(getApplicationContext()));
		
		findViewById(R.id.person_photo).setOnClickListener(clickListener);
		findViewById(R.id.person_phone).setOnClickListener(clickListener);
		findViewById(R.id.person_email).setOnClickListener(clickListener);
		findViewById(R.id.logout).setOnClickListener(new LogoutClickListener(this));
		// May be null, and onServiceBound then fetches the record.
		this.employee = (Employee) getIntent().getSerializableExtra("item");
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// back from the editor: show the record as saved
		loadEmployee();
	}
	@Override
	protected void onDestroy() {
		MainActivity.activeInstance = null;
		super.onDestroy();
	}
}
