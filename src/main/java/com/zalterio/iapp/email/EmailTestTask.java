/*
 * Checks the entered mail credentials by connecting first to an SMTP server and then to a POP3
 * server. Each result is posted to the activity's handler as message 1. It reads the "name" and
 * "password" views from the activity's editors map, so both must be present. The first message
 * carries only text. The second also carries the number of servers that connected, from 0 to 2.
 */
package com.zalterio.iapp.email;

import android.os.Message;
import android.widget.TextView;

import com.zalterio.mail.MailConfig;
import com.zalterio.mail.MailReceiver;
import com.zalterio.mail.MailSender;

class EmailTestTask implements Runnable{
	final EmailSettingActivity activity;
	EmailTestTask(EmailSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		TextView nameView = (TextView) activity.editors.get("name");
		TextView passwordView = (TextView)activity.editors.get("password");
		String name = nameView.getText().toString();
		String pwd = passwordView.getText().toString();
		if(!name.contains("@")){
			name += "@corp.example";
		}
		
		MailConfig config = MailConfig.getInstance(activity.getApplicationContext(), name);
		config.storePassword(pwd) ;
		config.setSmtpServer(false, "smtp.corp.example", "25");
		
		MailSender sender = config.createMailSender();
		boolean sendOk = sender.connect();
		sender.disconnect();
		
		// The SMTP result seeds the pass count, for example 1 when the send connection succeeded.
		int passed = sendOk ? 1 : 0 ;
		String text = "发送服务验证"+(sendOk ? "成功" : "失败");
		Message.obtain(activity.handler, 1, text).sendToTarget();
		
		config.setPop3Server(false, "pop.corp.example", "995");
		
		MailReceiver receiver = config.createMailReceiver();
		boolean receiveOk = receiver.connect();
		receiver.disconnect();
		
		// arg1/arg2 carry the number of servers that passed verification
		passed += receiveOk ? 1 : 0 ;		
		text = "收件服务验证"+(receiveOk ? "成功" : "失败");
		Message.obtain(activity.handler, 1, passed, passed,  text).sendToTarget();
	}
	
}
