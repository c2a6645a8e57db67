package com.zalterio.mail;

import android.text.TextUtils;

import b.a.j;
import b.b.ak;
import b.b.av;
import b.b.b.g;
import b.b.b.m;
import b.b.b.n;
import b.b.b.p;
import b.b.q;
import b.b.r;
import b.b.v;
import b.b.x;
import b.b.z;

import java.util.Properties;

public class MailSender {

	private av transport = null;
	
	private String username, password;
	
	private ak session;
	private Properties properties;
	private boolean useSsl;
	
	public MailSender(boolean useSsl, String host, String port, String username, String password)
	{
		this.useSsl = useSsl;
		PasswordAuthenticator passwordAuthenticator = useSsl ? new PasswordAuthenticator(username, password):null;

		properties = System.getProperties();

		properties.put("mail.smtp.host", host);
		properties.put("mail.smtp.port", port);
		properties.put("mail.smtp.auth", useSsl);

		session = ak.a(properties, passwordAuthenticator);
	
		try {
			transport = session.c("smtp");
		} catch (z e) {
			e.printStackTrace();
		}

		if(!useSsl) {
			this.username = username;
			this.password = password;
		}
	}
	
	q createMessage(String fromAddress, String toAddresses, String ccAddresses, String subject) throws v {
		ak session = ak.a(properties, null);
		
		n message = new n(session);
		message.setSubject(subject);
	
		message.setRecipients(r.a, g.parse(toAddresses));
		
		if(!TextUtils.isEmpty(ccAddresses))
			message.setRecipients(r.b, g.parse(ccAddresses));
	
		message.setFrom(new g(fromAddress));
		
		return message;
	}
	x createBody(String body, String[] attachmentPaths) throws v {
		p body_ = new p();

		b.b.d_2 textBodyPart = new m();
		textBodyPart.setContent(body+"", "text/html;charset=GBK");	
		body_.addBodyPart(textBodyPart);
			
		if(attachmentPaths != null && attachmentPaths.length>0){
			for(int i = 0; i<attachmentPaths.length; i++){ //attachments
				
				b.b.d_2 attachmentBodyPart = new m();
				j fds = new j(attachmentPaths[i]);
	
				attachmentBodyPart.setDataHandler(new b.a.e(fds));
				attachmentBodyPart.setFileName(fds.getName());	
				
				body_.addBodyPart(attachmentBodyPart);
			}
		}
		return body_;
	}
	public boolean connect() {		
		if(!transport.isConnected())		
			try {
				if(useSsl)
					transport.connect();
				else
					transport.connect(username, password);
			} catch (v e1) {
				e1.printStackTrace();
				return false;
		}

		return true;
	}

	
	boolean send(q msg, String ccAddreseses)
	{
		if(transport != null)
		{
			try {
				msg.saveChanges();
				
				connect();
				
				transport.sendMessage(msg, msg.getRecipients(r.a));
				
				if(!TextUtils.isEmpty(ccAddreseses))
					transport.sendMessage(msg, msg.getRecipients(r.b));
				
			} catch (Exception e) {
				e.printStackTrace();
				
				return false;
			}finally {
				try {
					transport.close();
				} catch (v e) {
					e.printStackTrace();
				}
			}			
			return true;
		}				
		return false;	
	}

	public boolean sendMail(String toAddresses, String ccAddresses, String subject, String body, String[] attachmentPaths) {
	
		q message = null;
		
		try {
			message = createMessage(useSsl? transport.getURLName().e():username, toAddresses, ccAddresses, subject);			
			message.setContent(createBody(body, attachmentPaths));
		} catch (v e) {
			e.printStackTrace();
		}

		return send(message, ccAddresses);
	}
	public boolean disconnect() {
		try {
			if(transport.isConnected())
				transport.close();
		} catch (v e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
