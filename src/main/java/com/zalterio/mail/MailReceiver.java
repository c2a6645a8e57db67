/*
 * Opens a POP3 mailbox through JavaMail. The constructor builds a session and gets a POP3 Store.
 * After that, callers use connect, then openInbox, then disconnect. When SSL is on, credentials go
 * through a PasswordAuthenticator and connect passes none. When SSL is off, the name and password
 * are kept and passed to the store directly.
 */
package com.zalterio.mail;

import java.util.Properties;

import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;

public class MailReceiver {

	private String username, password;
	private Store store;
	private Folder inbox;
	private boolean useSsl;
	public MailReceiver(boolean useSsl, String host, String port, String username, String password) {
		this.useSsl = useSsl;
		PasswordAuthenticator passwordAuthenticator = useSsl ? new PasswordAuthenticator(username, password):null;		
		// With SSL, both authentication and SSL are turned on for the session.
		Properties properties = createSessionProperties(host, port, useSsl, "com.zalterio.mail.MailSSLSocketFactory");		
		Session session = Session.getInstance(properties, passwordAuthenticator);

		try {
			store = session.getStore("pop3");		
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}

		if(!useSsl) {
			this.username = username;
			this.password = password;
		}
	}
	
	/**
	 * The inbox is opened read-only. It returns null if the folder cannot be opened.
	 */
	public Folder openInbox() {
		try {
			inbox = store.getFolder("INBOX");
			inbox.open(Folder.READ_ONLY);
		} catch (MessagingException e) {
			e.printStackTrace();
			inbox = null;
		}
		return inbox;
	}

	Properties createSessionProperties(String host, String port, boolean useAuth, String factoryClass) {
	       // These properties are the JVM-wide system properties, so the POP3 settings written
	       // here are shared by the whole process.
	       Properties properties = System.getProperties();		  
	       properties.put("mail.pop3.host", host);						
	       properties.put("mail.pop3.port", port);
	       properties.put("mail.pop3.auth", useAuth);								
	       properties.put("mail.pop3.ssl.enable", useAuth);
										
	       return properties;
	}  
	
	/**
	 * Returns true without reconnecting if the store is already connected, and false if connecting
	 * throws.
	 */
	public boolean connect() {		
		if(!store.isConnected())
			try {
				if(useSsl)
					store.connect();
				else
					store.connect(username, password);
			} catch (MessagingException e1) {
				e1.printStackTrace();
				return false;
		}
		return true;
	}
	
	public boolean disconnect() {
		 try {
			// The inbox is closed before the store, and only if it was opened.
			if(inbox != null && inbox.isOpen())
				inbox.close(true);

			store.close();
		} catch (MessagingException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
