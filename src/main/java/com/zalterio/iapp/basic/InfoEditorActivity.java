/*
 * Edits one profile field, chosen by the "editor-type" extra: 1 is an image picker, 2 is phone, 3
 * is email and 4 is a web page. Every type except 4 gets a save button. Saving posts the
 * employee's phone and email together, taking the edited one from the text box and the other from
 * the intent. The reply arrives as message 3.
 */
package com.zalterio.iapp.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.PostRequest;
import com.zalterio.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoEditorActivity extends TitleBarActivity {
	
	private EditText editText;
	private String phone = null;
	private String email = null;
	/**
	 * Stays -1 when the intent has no type, and no layout section is then made visible.
	 */
	private int editorType = -1;
	
	/**
	 * The server takes both fields at once, so the untouched one is resent as received. For type
	 * 2, the typed text goes as the phone and the intent's email goes unchanged. Types 1 and 4
	 * send nothing.
	 */
	void saveEdit(){
		switch (editorType) {
		case 2:
			submitEdit(editText.getText().toString(), email);
			break;
			
		case 3:
			submitEdit(phone, editText.getText().toString());
			break;

		default:
			break;
		}
	}
	
	void initEditor(Intent intent, String barTitle, String hint){
		findViewById(R.id.layout_edit).setVisibility(View.VISIBLE);
		setBarTitle(barTitle);
		// These extras are null when the caller did not supply them, and saveEdit would then send
		// null for that field.
		phone = intent.getStringExtra("editor-phone");
		email = intent.getStringExtra("editor-email");
		editText = (EditText) findViewById(R.id.edit_text);
		editText.setHint(hint);
	}
	
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 3:
			dismissProgress();
			ApiResponse apiRes = (ApiResponse) msg.obj;
			// Only code 1 counts as saved and closes the screen. Any other code leaves the text in
			// place for another try.
			if(apiRes.getCode() == 1){
				ToastUtils.showSimpleToast(getBaseContext(), "保存成功");
				finish();
			}else {
				ToastUtils.showShortToast(getBaseContext(), "保存失败");
			}
			break;

		default:
			break;
		}
	}
	
	void submitEdit(String phone, String email){
		handler.sendEmptyMessage(-2);
		int employeeId = UserSession.getInstance().getEmployeeId();
		String body = "";
		// If building the JSON fails, the request is still sent, with an empty body.
		try {
			JSONObject json = new JSONObject()
								.put("EmployeeID", employeeId)
								.put("Email", email)
								.put("Phone", phone);
			body = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		PostRequest request = new InfoEditorRequest(this, "BaseService.svc/editInformation", body);
		request.setListener(new InfoEditorResultCallback(this));
		netService.requestAsync(request);
	}
	
	final int emailType = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_info_editor);
		Intent intent = getIntent();
		editorType = intent.getIntExtra("editor-type", editorType);
		
		ActionItem[] rightBtns = null;
		// The web page view only displays content, so it gets no save button.
		if(editorType != 4){
			InfoEditorSaveListener listener = new InfoEditorSaveListener(this);
			ActionItem right = new ActionItem(getString(R.string.btn_right_save));
			right.setListener(listener);
			rightBtns = new ActionItem[]{right};
		}
		initBar(new ActionItem(), rightBtns);
		
		switch (editorType) {
		
		case 1:// Image
			ImagePickListener listener = new ImagePickListener(this);
			findViewById(R.id.layout_image).setVisibility(View.VISIBLE);
			findViewById(R.id.image_take).setOnClickListener(listener);
			findViewById(R.id.image_add).setOnClickListener(listener);
			break;
			
			case 3:// Email
				String hint = "请输入新的邮箱地址";
				initEditor(intent, "修改邮箱", hint);
				break;
			case 2:// Phone
				hint = "请输入新的手机号码";
				initEditor(intent, "修改手机号码", hint);
				
				break;
			case 4:// Web page
				findViewById(R.id.layout_view).setVisibility(View.VISIBLE);
				WebView webView = (WebView) findViewById(R.id.web);
				break;

			default:
				break;
		}
	}
	
}
