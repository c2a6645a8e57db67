package com.zalterio.mail;

import b.b.ak;
import b.b.as;
import b.b.k;
import b.b.v;
import b.b.z;

import java.util.Properties;

public class MailReceiver {

	private String username, password;
	private as store;
	private k inbox;
	private boolean useSsl;
	public MailReceiver(boolean useSsl, String host, String port, String username, String password) {
		this.useSsl = useSsl;
		PasswordAuthenticator passwordAuthenticator = useSsl ? new PasswordAuthenticator(username, password):null;		
		Properties properties = createSessionProperties(host, port, useSsl, "com.zalterio.mail.MailSSLSocketFactory");		
		ak session = ak.a(properties, passwordAuthenticator);

		try {
			store = session.b("pop3");		
		} catch (z e) {
			e.printStackTrace();
		}

		if(!useSsl) {
			this.username = username;
			this.password = password;
		}
	}
	
	public k openInbox() {
		try {
			inbox = store.getFolder("INBOX");
			inbox.open(1);
		} catch (v e) {
			e.printStackTrace();
		}
		return inbox;
	}

	Properties createSessionProperties(String host, String port, boolean useAuth, String factoryClass) {
	       Properties properties = System.getProperties();		  
	       properties.put("mail.pop3.host", host);						
	       properties.put("mail.pop3.port", port);
	       properties.put("mail.pop3.auth", useAuth);								
										
	       return properties;
	}  
	
	public boolean connect() {		
		if(!store.isConnected())
			try {
				if(useSsl)
					store.connect();
				else
					store.connect(username, password);
			} catch (v e1) {
				e1.printStackTrace();
				return false;
		}
		return true;
	}
	
	public boolean disconnect() {
		 try {
			if(inbox != null && inbox.isOpen())
				inbox.close(true);

			store.close();
		} catch (v e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
