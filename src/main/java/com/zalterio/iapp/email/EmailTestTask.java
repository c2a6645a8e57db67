package com.zalterio.iapp.email;

import android.os.Message;
import android.widget.TextView;

import com.zalterio.mail.MailConfig;
import com.zalterio.mail.MailReceiver;
import com.zalterio.mail.MailSender;

/**
 * Sends two what=1 messages to activity.handler: one after the send check and one after the
 * receive check. Only the second carries the pass count, 0 to 2, in arg1 and arg2.
 */
class EmailTestTask implements Runnable{
	final EmailSettingActivity activity;
	EmailTestTask(EmailSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		TextView et1 = (TextView) activity.editors.get("name");
		TextView et2 = (TextView)activity.editors.get("password");
		String name = et1.getText().toString();
		String pwd = et2.getText().toString();
		if(!name.contains("@")){
			name += "@corp.example";
		}
		
		MailConfig config = MailConfig.getInstance(activity.getApplicationContext(), name);
		config.storePassword(pwd) ;
		config.setSmtpServer(false, "smtp.corp.example", "25");
		
		MailSender sender = config.createMailSender();
		boolean b1 = sender.connect();
		sender.disconnect();
		
		// Starts the pass count: 1 if the send check connected, else 0.
		int b0 = b1 ? 1 : 0 ;
		String rs = "发送服务验证"+(b1 ? "成功" : "失败");
		Message.obtain(activity.handler, 1, rs).sendToTarget();
		
		config.setPop3Server(false, "pop.corp.example", "995");
		
		MailReceiver receiver = config.createMailReceiver();
		boolean b2 = receiver.connect();
		receiver.disconnect();
		
		// arg1/arg2 carry the number of servers that passed verification
		b0 += b2 ? 1 : 0 ;		
		rs = "收件服务验证"+(b2 ? "成功" : "失败");
		Message.obtain(activity.handler, 1, b0, b0,  rs).sendToTarget();
	}
	
}
