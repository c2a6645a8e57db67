package com.zalterio.iapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalterio.util.ToastUtils;

import java.util.HashSet;

class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    this.activity.dismissDialog(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoginResponse loginResponse = (LoginResponse) msg.obj;
                if (loginResponse == null) {
                    this.activity.startActivity(new Intent(this.activity.getBaseContext(), MainActivity.class));
                    if (cn.jpush.android.api.JPushInterface.isPushStopped(this.activity.getApplicationContext())) {
                        cn.jpush.android.api.JPushInterface.resumePush(this.activity.getApplicationContext());
                    }
                    this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    this.activity.finish();
                } else if (loginResponse.getCode() == 1) {
                    this.activity.saveCredentials(this.activity.nameEdit.getText().toString().trim(), this.activity.pwdEdit.getText().toString(), this.activity.rememberCheckBox.isChecked());
                    if (cn.jpush.android.api.JPushInterface.isPushStopped(this.activity.getApplicationContext())) {
                        cn.jpush.android.api.JPushInterface.resumePush(this.activity.getApplicationContext());
                    }
                    ToastUtils.showSimpleToast(this.activity.getBaseContext(), "登录成功！");
                    this.activity.startActivity(new Intent(this.activity.getBaseContext(), MainActivity.class));
                    this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    this.activity.finish();
                } else {
                    ToastUtils.showShortToast(this.activity.getBaseContext(), loginResponse.getMessage());
                }
                UserSession userSession = UserSession.getInstance();
                HashSet<String> tags = new HashSet<>();
                tags.add("" + userSession.getEmployeeOrgId());
                cn.jpush.android.api.JPushInterface.setAliasAndTags(this.activity.getApplicationContext(), userSession.getUserName(), tags, new PushResultCallback(this));
                return;
            case 2:
                this.activity.showDialog(1);
                return;
            case 3:
                ToastUtils.showSimpleToast(this.activity.getBaseContext(), (String) msg.obj);
                // falls through to case 4
            case 4:
                this.activity.requestPassword(null);
                return;
            default:
                return;
        }
    }
}
