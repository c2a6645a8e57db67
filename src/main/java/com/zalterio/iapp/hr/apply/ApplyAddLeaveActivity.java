/*
 * Lets an employee create, edit, save, submit, delete or view a leave application through a form
 * of keyed fields (key0 to key11) built from getItemData. Work runs on background threads or async
 * network requests, and results come back as handler messages. onMessage dispatches those messages
 * by their what code to fill fields, show toasts or finish with a result intent. Leave types load
 * once the service is bound, and a loaded detail is matched against them, so types must arrive
 * first for the type field to show a name. The single attachment lives in photoFile, which the
 * camera, gallery, download and upload paths all share.
 */
package com.zalterio.iapp.hr.apply;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.basic.Employee;
import com.zalterio.iapp.hr.EmployeeItem;
import com.zalterio.iapp.hr.ImageViewActivity;
import com.zalterio.iapp.hr.approval.LeaveRecord;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.MultipartRequest;
import com.zalterio.iapp.service.ResponseHolder;
import com.zalterio.util.AppConfig;
import com.zalterio.util.AppInitializer;
import com.zalterio.util.AppUtils;
import com.zalterio.util.Logger;
import com.zalterio.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 新建/添加请假
 * 
 * */
public class ApplyAddLeaveActivity extends BaseApplyActivity {

	/**
	 * requestPick and requestItem are request codes for onActivityResult; unitType is the Unit
	 * value put into every built request.
	 */
	final int requestPick = 1, unitType = 2,requestItem=3;
	/**
	 * The one attachment for upload; camera, gallery compression or download set it, and each of
	 * them clears it to null on failure.
	 */
	File photoFile;
	/**
	 * Parallel arrays: typeIds[i] is the server id for display name typeNames[i]; both stay empty
	 * until message 1 fills them.
	 */
	String[] typeNames = new String[0], typeIds = new String[0];
	/**
	 * Id of the application being edited; when non-empty the screen opens an existing record
	 * instead of a blank form.
	 */
	String currentId;
	private String defaultType;
	boolean typesLoaded = false;

	// 默认是新建/修改
	LeaveApplyDetail leave;
	
	boolean pending = false;
	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.act_apply_add_leave);
		currentId = getIntent().getStringExtra("current-id");
		defaultType = getIntent().getStringExtra("default-type");
		// An existing record gets only the left bar item; the save and submit buttons appear only
		// for a new application.
		if(isNotEmpty(currentId)){
			initBar(new ActionItem(), null);
		}else{
			String saveNew=getString(R.string.btn_right_save);
			String apply=getString(R.string.btn_right_submit);
			initBar(new ActionItem(), new ActionItem(saveNew).setListener(itemClickListener),
					new ActionItem(apply).setListener(itemClickListener));
		}
	}

	// 加载完服务后加载请假类型信息
	@Override
	public void onServiceBound(IBinder binder,int code) {
		super.onServiceBound(binder,code);
		// Keeps a rebind of the service from loading the types a second time.
		if (!typesLoaded) {
			startLoading();
		}
	}

	// 启动子线程加载请假类型
	void startLoading() {
		// 显示加载进度条
		handler.sendEmptyMessage(-2);
		// Runs the load task on its own thread rather than on the UI thread.
		new Thread(new LeaveTypeLoadTask(this)).start();
	}
	
	@Override
	public void onMessage(android.os.Message msg) {
		super.onMessage(msg);
		final int what = msg.what;
		
		switch (what) {
		case 1: // 请假类型加载完成
			dismissProgress();
			ResponseHolder typeResponse = (ResponseHolder) msg.obj;
			if (typeResponse != null) {
				typesLoaded = true;
				// Each item is a String[] holding the id at index 0 and the display name at index
				// 1; for example {"3","年假"} gives typeIds[i]="3" and typeNames[i]="年假".
				typeNames = new String[typeResponse.items.size()];
				typeIds = new String[typeResponse.items.size()];
				for (int i = 0; i < typeNames.length; i++) {
					typeNames[i] = ((String[]) typeResponse.items.get(i))[1];
					typeIds[i] = ((String[]) typeResponse.items.get(i))[0];
				}
				// A default type from the intent is matched by display name, and only on a new
				// application, so it never overwrites an existing record's type.
				if (!isNotEmpty(currentId) && defaultType != null) {
					for (int i = 0; i < typeNames.length; i++) {
						if (defaultType.equals(typeNames[i])) {
							((TextView)fieldViews.get("key4")).setText(typeNames[i]);
							((TextView)fieldViews.get("key4")).setTag(typeIds[i]);
							break;
						}
					}
				}
			}
			break;
		case 5: // 本地请假类型
			showApproveList((ResponseHolder)msg.obj);
			break;
		case 7: // 重新发送请求
			sendRequest(msg.getData().getString("params"),(JSONObject)msg.obj,true);
			break;
		case 4: // 保存完成
			dismissProgress();
			ToastUtils.showSimpleToast(this, (String) msg.obj);
			// When arg1 is 1 the screen finishes and returns the item with status -1; any other
			// value leaves it open after the toast.
			if (msg.arg1 == 1) {
				Intent act_result = getIntent();
				act_result.putExtra("item", item);
				act_result.putExtra("item-status", -1);
				setResult(RESULT_OK, act_result);
				finish();
			}
			break;
		case 6: // 保存失败
			dismissProgress();
			ToastUtils.showSimpleToast(this, (String) msg.obj);
			break;
		case 3: // 请假详情加载完成
			dismissProgress();
			LeaveApplyDetail data = (LeaveApplyDetail) msg.obj;
			if (data != null) {
				// The agent request starts before the form is filled. Its answer arrives later as
				// message 8 and only sets the name, while fillLeaveDetail stores the agent id as
				// the tag.
				loadEmployeeInfo(data.getAgentId());
				fillLeaveDetail(data);
			}
			break;
			/*
			 * 获取员工请假信息里面的工作代理
			 */
		case 8:
			dismissProgress();
			Employee emp = (Employee) msg.obj;
			getFieldView("key11").setText(emp.getName());
			break;
		case 2: // 提交结果
			dismissProgress();
			ApiResponse response = (ApiResponse) msg.obj;
			if (response != null) {
				if (response.getCode() == 1) {
					ToastUtils.showSimpleToast(this, processName + "成功！");
					Intent act_result = getIntent();
					act_result.putExtra("item", item);
					// item-status is 1 when the action was submission (processName equals
					// submitLabel) and 0 for any other process.
					act_result.putExtra("item-status",
							processName.equals(submitLabel) ? 1:0);
					setResult(RESULT_OK, act_result);
					finish();
				} else {
					ToastUtils.showShortToast(this, response.getMessage());
				}
			}
			break;
		}
	}


	/**
	 * 绑定请假数据（请假详细页面）
	 * 
	 * @data 请假数据
	 * */
	void fillLeaveDetail(LeaveApplyDetail data) {
		// Kept so onDelete and showAttachmentMenu can tell that an existing record is loaded and
		// read its status.
		leave = data;
		// 请假类型
		String tmpId = data.getTypeId(),tmpName = null;
		// Looks the type id up in the loaded list; if the types have not arrived yet the arrays
		// are empty and the type field stays blank.
		for (int i = 0; i < typeIds.length; i++) {
			if (tmpId.equals(typeIds[i])) {
				tmpName = typeNames[i];
				break;
			}
		}
		if (tmpName != null) {
			((TextView) fieldViews.get("key4")).setText(tmpName);
			((TextView) fieldViews.get("key4")).setTag(tmpId);
		}
		// 申请时间
		((TextView) fieldViews.get("key3")).setText(data.getApplyDate());
		// 开始时间
		((TextView) fieldViews.get("key5")).setText(data.getStartTime());
		// 结束时间
		((TextView) fieldViews.get("key6")).setText(data.getEndTime());
		// 总计
		((TextView) fieldViews.get("key7")).setText(data.getDuration());
		// 请假事由
		((TextView) fieldViews.get("key9")).setText(data.getReason());
		// 附件
		((TextView) fieldViews.get("key10")).setText(data.getAttachmentName());
		((TextView) fieldViews.get("key10")).setTag(data.getAttachmentPath());
		// 工作代理
		// 在EmployeeInfo 请求中填值
		((TextView) fieldViews.get("key11")).setTag(data.getAgentId());

		// Status decides which fields are enabled or locked, then the attachment field is turned
		// back on so a locked record's file can still be opened.
		setFieldsEnabled(data.getStatus());
		((TextView) fieldViews.get("key10")).setEnabled(true);
		// 状态/按钮：无，提交,审核
		resolveStatus(data.getStatus(), data.getProcessId(), 5);
		
	}
	void downloadAttachment(LeaveRecord record){
		// Makes a blocking HTTP request, so it has to be called off the UI thread.
		if(record!=null&&!TextUtils.isEmpty(record.getAccessoryUrl())){
			String path = 
				new StringBuilder(AppConfig.getApiUrl()).append("HRService.svc/questFile?f=")
				.append(record.getAccessoryUrl()).toString();
			
			try {
				Logger.log(this, path);
				URL url = new URL(path);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setReadTimeout(60000);
				// The connection fails after 6 seconds, while a read may wait up to 60 seconds.
				conn.setConnectTimeout(6000);
				int statusCode=conn.getResponseCode();
				// Any other status leaves photoFile as it was and writes nothing.
				if(statusCode==HttpURLConnection.HTTP_OK){
					photoFile=new File(AppUtils.getImageDir() +"/"+ record.getAccessoryName() + ".jpg");
					try (InputStream is=conn.getInputStream();
							FileOutputStream fos=new FileOutputStream(photoFile)) {
						// available() only estimates the size, so the array grows whenever a chunk
						// would overflow it: from size 0, reading 1024 bytes moves to a new
						// 1024-byte array, and a further 500 bytes grows it to 1524.
						byte[] bytes=new byte[is.available()];
						byte[] buffer=new byte[1024];
						int count=0,length=0;
						while((length=is.read(buffer))!=-1){
							if(count+length>bytes.length){
								byte[] _bytes=new byte[count+length];
								System.arraycopy(bytes, 0, _bytes, 0, count);
								bytes=_bytes;
							}
							System.arraycopy(buffer, 0, bytes, count, length);
							count+=length;
						}
						// Writes the whole body in one call after the stream ends, into a file
						// named after the accessory with a .jpg suffix.
						fos.write(bytes);
						fos.flush();
					}
				}
			} catch (MalformedURLException e) {
				// A failure clears photoFile so getAttachments returns null.
				photoFile=null;
				e.printStackTrace();
			} catch (IOException e) {
				photoFile=null;
				e.printStackTrace();
			}
		}
	}
	void compressAndSave(File tempImageDir, String sourcePath) {
		File pic = new File(sourcePath);
		FileOutputStream out = null;
		Logger.log(this,tempImageDir.getAbsolutePath());
		Logger.log(this,sourcePath);
		final int width = 480, height = 800;
		BitmapFactory.Options op = new BitmapFactory.Options();
		// The first pass reads only the image bounds, so the sample size can be chosen without
		// decoding the full bitmap.
		op.inJustDecodeBounds = true;
		Bitmap bm = BitmapFactory.decodeFile(sourcePath, op);
		// The sample size is computed from those bounds against a 480 by 800 target.
		op.inSampleSize = AppInitializer.calculateInSampleSize(op, width, height);
		op.inJustDecodeBounds = false;
		// The second pass decodes the downsampled bitmap fully into memory before any file is
		// touched, which lets the camera path overwrite its source file with the compressed copy.
		bm = BitmapFactory.decodeFile(sourcePath, op);
		try {
			photoFile = new File(tempImageDir, pic.getName());
			if (photoFile.exists()) {
				photoFile.delete();
			}
			out = new FileOutputStream(photoFile);
			if (bm == null) {
				// An image that cannot be decoded leaves an empty output file and clears
				// photoFile, so no attachment is shown or uploaded.
				photoFile = null;
			} else {
				// JPEG quality 40 out of 100.
				bm.compress(Bitmap.CompressFormat.JPEG, 40, out);
			}
		} catch (FileNotFoundException e) {
			photoFile = null;
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** @see BaseApplyActivity#getItemData() */
	@Override
	Object[][] getItemData() {
		UserSession session = UserSession.getInstance();
		final Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The apply time defaults to now only for a new application; an existing one gets it from
		// fillLeaveDetail.
		String today = isNotEmpty(currentId)?"":format.format(calendar.getTime());
		// Each row holds key, label and default text, then one or more integers that
		// BaseApplyActivity interprets.
		Object[][] data = {
				{ "key0", "申请人", session.getEmployeeName(), 2 },
				{ "key1", "部门名称", session.getEmployeeOrgName(), 2 },
				{ "key2", "岗位名称", session.getPName(), 2 },
				{ "key3", "申请时间", today, 2 },
				{ "key4", "请假类型", "", 4 },//请假类型
				{ "key5", "开始时间", "", 4 },
				{ "key6", "结束时间", "", 4 },
				{ "key7", "请假时长", "", 1 },
				{ "key8", "单位", "天", 2 },//时间单元 天
				{ "key9", "请假事由", "", 1, 2 },
				{ "key10", "附件", "", 4 },//添加附件
				{ "key11", "工作代理", "", 4 } };

		return data;
	}

	/** @see BaseApplyActivity#getItemClickListener() */
	@Override
	View.OnClickListener getItemClickListener() {
		return new LeaveClickListener(this);
	}

	// 保存
	@Override
	void onSave() {
		// The type id sits in the field's tag and is set only when a type is chosen or matched, so
		// a missing tag means no type was chosen.
		Object leaveTypeId=getFieldView("key4").getTag();
		if(leaveTypeId==null){
			ToastUtils.showToast(this, "请选择请假类型");
			return;
		}
		// key7 is passed as both the unit and the duration argument.
		saveLeave((String)leaveTypeId,
				getFieldText("key5"), getFieldText("key6"),
				getFieldText("key7"), getFieldText("key7"),getFieldText("key9"));
	}

	// 提交审核
	@Override
	void onSubmit() {
		Object leaveTypeId =getFieldView("key4").getTag();
		if(leaveTypeId==null){
			ToastUtils.showToast(this, "请选择请假类型");
			return;
		}
		submitLeaveApply((String)leaveTypeId,
				getFieldText("key5"),getFieldText("key6"), 
				getFieldText("key7"), getFieldText("key7"),getFieldText("key9"));
	}
	
	/**
	 * *********************************************************************
	 * apply
	 */
	// 处理附件选择、拍照及工作代理选择的结果
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case requestPick:
				Uri uri = data.getData();
				// A null uri or a path that cannot be resolved adds no attachment.
				String path = uri != null ? getPathFromUri(uri) : null;
				if (path != null) {
					File tempImageDir = new File(AppUtils.getImageDir());
					compressAndSave(tempImageDir, path);
					if (photoFile != null) {
						((TextView) fieldViews.get("key10")).setText(photoFile.getName());
						ToastUtils.showToast(this, "已添加附件");
					}
				}
				break;
			// Camera result: photoFile already names the file passed as EXTRA_OUTPUT in
			// openImageSource, and compressAndSave rewrites it in place in the same image
			// directory.
			case 2:
				// 图片名称 时间命名
				File tempImageDir = new File(AppUtils.getImageDir());
				if (photoFile != null) {
					compressAndSave(tempImageDir, photoFile.getAbsolutePath());
				}
				if (photoFile != null) {
					((TextView) fieldViews.get("key10")).setText(photoFile.getName());
					ToastUtils.showToast(this, "已添加附件");
				}
				break;
			// The chosen agent is stored as the EmployeeItem itself; saveLeave and
			// submitLeaveApply read its employee id from the tag.
			case requestItem:
				final EmployeeItem emp = (EmployeeItem) data	
				.getSerializableExtra("item");
				((TextView)fieldViews.get("key11")).setText(emp.getEmployeeName());
					((TextView)fieldViews.get("key11")).setTag(emp);
				break;
			default:
				break;
			}
	}

	/**
	 * Requests the record detail asynchronously; the employee id is formatted with %d, so it must
	 * be an integer type.
	 */
	void loadLeaveDetail(String id) {
		// 请求路由
		String path = String.format("HRService.svc/LeaverecordModel?emp=%d&id=%s",
				UserSession.getInstance().getEmployeeId(), id);
		// 显示进度条
		handler.sendEmptyMessage(-2);

		BaseRequest req = new LeaveDetailRequest(this, path);
		req.setListener(new LeaveDetailListener(this));
		netService.requestAsync(req);
	}

	/** @see BaseApplyActivity#onDelete() */
	@Override
	void onDelete() {
		// Deletion needs the loaded record for both its id and its process id; before the detail
		// arrives this does nothing.
		if(leave!=null){
			deleteApply("HRService.svc/deleteLeaveApply", leave.getId(),
					leave.getProcessId(), 4);
		}
	}

	/**
	 * 获取工作代理信息
	 * 
	 * @id 代理人id
	 */
	void loadEmployeeInfo(String id) {
		// With no agent id there is no request and no progress dialog.
		if (TextUtils.isEmpty(id)) {
			return;
		}
		handler.sendEmptyMessage(-2);
		String path = String.format("BaseService.svc/information?id=%s", id);
		BaseRequest request = new LeaveAgentRequest(this, path);
		request.setListener(new LeaveAgentListener(this));
		netService.requestAsync(request);
	}

	File[] getAttachments() {
		// Returns null rather than an empty array when there is nothing to upload.
		return photoFile != null ? new File[] { photoFile } : null;
	}
	
	void loadLeaveTypes() {
		String path = "HRService.svc/leaveType";
		BaseRequest request = new LeaveTypeRequest(this, path);
		request.setListener(new LeaveTypeCallback(this));
		netService.requestAsync(request);
	}
	
	void sendLeaveRequest(String path,JSONObject params,LeaveRecord data){
		// A record with a server attachment and no local file goes through LeaveSubmitTask on its
		// own thread; otherwise the request is sent at once with progress shown. saveLeave and
		// submitLeaveApply pass null, so they always send directly.
		if(data!=null&&!TextUtils.isEmpty(data.getAccessoryUrl())&&photoFile==null){
			new LeaveThread(this, new LeaveSubmitTask(this, data, params, path))
			.start();
		}else{
			sendRequest(path, params, true);
		}
	}
	
	void sendRequest(String path,JSONObject params,boolean withProgress){
		// withProgress only decides whether the progress message is posted; both branches send the
		// request the same way.
		if(withProgress){
			handler.sendEmptyMessage(-2);
		}
		// Attachments are read from photoFile at the moment the request is built.
		MultipartRequest httpRequest = new LeaveUploadRequest(this, path, params,getAttachments());
		httpRequest.setListener(new LeaveResultCallback(this));
		if(withProgress){
			netService.requestAsync(httpRequest);
		}else{
			netService.requestAsync(httpRequest);
		}
	}
	
	void saveLeave(String type,String start,String end,String unit,String duration,String reason){
		/* ****************************** 定义参数发送请求 ****************************** */
		Object tag = getFieldView("key11").getTag();
		String agentId="";
		if(tag!=null){
			// The tag is an EmployeeItem after an agent is picked, or the raw agent id from a
			// loaded record.
			agentId=tag instanceof EmployeeItem ? ((EmployeeItem)tag).getEmployeeId() : tag.toString();
		}
		// The route tests currentId only for null, while buildLeaveJson also treats an empty id as
		// new and sends an empty ID.
		String path = currentId != null ? "HRService.svc/editLeaveApply"
				: "HRService.svc/saveLeaveApply";
		JSONObject params = null;
		try {
			params = buildLeaveJson(type,start,end,unit,duration,reason,agentId);
		} catch (JSONException e) {
			// A JSON error returns without a toast and without sending a request.
			e.printStackTrace();
			return;
		}
//		---- 发送请求
		sendLeaveRequest(path, params, null);
	}
	
	void submitLeaveApply(String type,String start,String end,String unit,String duration,String reason) {
		/* ****************************** 定义参数发送请求 ****************************** */

		Object tag = getFieldView("key11").getTag();
		String agentId="";
		if(tag!=null){
			agentId=tag instanceof EmployeeItem ? ((EmployeeItem)tag).getEmployeeId() : tag.toString();
		}
		JSONObject params = null;
		try {
			params = buildLeaveJson(type,start,end,unit,duration,reason,agentId);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
//		---- 发送请求
		sendLeaveRequest("HRService.svc/submitLeaveApply", params, null);
	}
	
	JSONObject buildLeaveJson(String type,String start,String end,String unit,String duration,String reason,String agentId) throws JSONException{
		/* ****************************** 定义参数发送请求 ****************************** */
		JSONObject params = new JSONObject();
		// A new application sends ID as an empty string rather than leaving the key out.
		if(isNotEmpty(currentId)){
			params.put("ID", currentId);
		}else{
			params.put("ID", "");
		}
		params.put("EmployeeID", UserSession.getInstance().getEmployeeId());
		params.put("Type", type);
		params.put("StartDateTime", start);
		params.put("EndDateTime", end);
		// Unit is always the constant unitType, whatever the unit argument holds.
		params.put("Unit", unitType);
		params.put("Duration", duration);
		params.put("Reason", reason);
		params.put("AgentID", agentId);
		
		return params;
	}

	void openImageSource(int which) {
		switch (which) {
		case 0: // 拍照
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The file is named by the current time in milliseconds, so each photo gets a new
			// name.
			Date date = new Date();
			photoFile = new File(AppUtils.getImageDir() + "/"
					+ date.getTime() + ".jpg");
			Uri tempUri = Uri.fromFile(photoFile);
			Logger.log(this,tempUri.getPath());
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
			openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			// Request code 2 matches the camera case in onActivityResult.
			startActivityForResult(openCameraIntent, 2);
			break;
		case 1: // 从相册选择
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(pickIntent, requestPick);
			break;
		default:
			break;
		}
	}
	String getPathFromUri(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		int colunm_index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		// Returns null when the DATA column is absent or the cursor has no rows; the cursor is
		// closed in both cases.
		String result = colunm_index >= 0 && cursor.moveToFirst() ? cursor.getString(colunm_index) : null;
		cursor.close();
		return result;
	}
	
	void showAttachmentMenu(Object tag){
		String path=null;
		if(tag!=null){
			// The attachment field's tag is the server path string set by fillLeaveDetail.
			path=(String)tag;
		}
		// The menu opens for a new application or for a status that isCustomStatus accepts;
		// otherwise the attachment can only be viewed.
		if(leave==null||isCustomStatus(leave.getStatus())){
			final Dialog dialog = new AlertDialog.Builder(ApplyAddLeaveActivity.this)
			.create();
	// The dialog is shown before its window is sized, then shown again after its content is set.
	dialog.show();
	dialog.setCanceledOnTouchOutside(true);
	final View icon = getLayoutInflater()
			.inflate(R.layout.dlg_setting_photo, null);
	final ListView lv = (ListView) icon
			.findViewById(R.id.list_view);
	TextView text = (TextView) icon
			.findViewById(R.id.title);
	final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
			ApplyAddLeaveActivity.this,
			R.layout.list_view_item_text, R.id.text);
	icon.findViewById(R.id.cancel).setOnClickListener(
			new DismissDialogListener(ApplyAddLeaveActivity.this, dialog));
	text.setText("添加附件");
	DisplayMetrics dm = new DisplayMetrics();
	WindowManager manager = getWindowManager();
	manager.getDefaultDisplay().getMetrics(dm);
	Window window = dialog.getWindow();
	window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
	WindowManager.LayoutParams params = window.getAttributes();
	// The dialog spans the full screen width, anchored at the bottom left and raised by 20 pixels.
	params.width = dm.widthPixels;
	params.y = 20;
	params.x = 0;
	window.setAttributes(params);
	
	lv.setOnItemClickListener(new AttachmentItemClickListener(this,path,dialog));
	lv.setAdapter(adapter);
	String tips[] = { "拍照", "从相册选择" };
	for (int i = 0; i < tips.length; i++) {
		adapter.add(tips[i]);
	}
	// The view entry is offered only when a local photo or a server path exists; the list order
	// matches openImageSource, with 0 for the camera and 1 for the gallery.
	if (photoFile != null || !TextUtils.isEmpty(path)) {
		adapter.add("查看附件");
	}
	dialog.setContentView(icon);
	dialog.show();
		}else if(TextUtils.isEmpty(path)){
			ToastUtils.showSimpleToast(getApplicationContext(), "无附件");
		}else{
			Intent intent=new Intent(getBaseContext(), ImageViewActivity.class);
			intent.putExtra("bar-title-id", R.string.item_view_file);
			// The server path is passed as imageUrl, and the record's attachment name is passed as
			// imageName.
			intent.putExtra("imageUrl", path);
			intent.putExtra("imageName", leave.getAttachmentName());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
}
