/*
 * Sends mail over SMTP with JavaMail. The constructor writes the SMTP settings into the system
 * properties, builds a session and gets a Transport. sendMail builds a MIME message with an HTML
 * body and any file attachments, then hands it to send. send connects, delivers to the To and Cc
 * recipients in two separate calls, and always closes the transport. So each message opens its own
 * connection.
 */
package com.zalterio.mail;

import android.text.TextUtils;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailSender {

	private Transport transport = null;
	
	private String username, password;
	
	private Session session;
	private Properties properties;
	private boolean useSsl;
	
	public MailSender(boolean useSsl, String host, String port, String username, String password)
	{
		this.useSsl = useSsl;
		// Credentials are given to the session only when SSL is on; without SSL they are stored
		// for connect.
		PasswordAuthenticator passwordAuthenticator = useSsl ? new PasswordAuthenticator(username, password):null;

		properties = System.getProperties();

		properties.put("mail.smtp.host", host);
		properties.put("mail.smtp.port", port);
		properties.put("mail.smtp.auth", useSsl);
		properties.put("mail.smtp.ssl.enable", useSsl);

		session = Session.getInstance(properties, passwordAuthenticator);
	
		try {
			transport = session.getTransport("smtp");
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
		}

		if(!useSsl) {
			this.username = username;
			this.password = password;
		}
	}
	
	Message createMessage(String fromAddress, String toAddresses, String ccAddresses, String subject) throws MessagingException {
		// A separate session with no authenticator is used to build the message; the transport's
		// own session is used for delivery.
		Session session = Session.getInstance(properties, null);
		
		MimeMessage message = new MimeMessage(session);
		message.setSubject(subject);
	
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toAddresses));
		
		if(!TextUtils.isEmpty(ccAddresses))
			message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(ccAddresses));
	
		message.setFrom(new InternetAddress(fromAddress));
		
		return message;
	}
	Multipart createBody(String body, String[] attachmentPaths) throws MessagingException {
		MimeMultipart multipart = new MimeMultipart();

		BodyPart textBodyPart = new MimeBodyPart();
		// The body is sent as HTML with the GBK charset. The concatenation turns a null body into
		// the text "null".
		textBodyPart.setContent(body+"", "text/html;charset=GBK");	
		multipart.addBodyPart(textBodyPart);
			
		if(attachmentPaths != null && attachmentPaths.length>0){
			for(int i = 0; i<attachmentPaths.length; i++){ //attachments
				
				BodyPart attachmentBodyPart = new MimeBodyPart();
				FileDataSource fds = new FileDataSource(attachmentPaths[i]);
	
				attachmentBodyPart.setDataHandler(new DataHandler(fds));
				// Each attachment is named after the file's last path segment, as returned by
				// FileDataSource.
				attachmentBodyPart.setFileName(fds.getName());	
				
				multipart.addBodyPart(attachmentBodyPart);
			}
		}
		return multipart;
	}
	public boolean connect() {		
		if(!transport.isConnected())		
			try {
				if(useSsl)
					transport.connect();
				else
					transport.connect(username, password);
			} catch (MessagingException e1) {
				e1.printStackTrace();
				return false;
		}

		return true;
	}

	
	/**
	 * Delivers to the To list first, then makes a second delivery to the Cc list if one was given.
	 * Any exception, including a null message, returns false. The finally block closes the
	 * transport even on success, so the next send connects again.
	 */
	boolean send(Message msg, String ccAddresses)
	{
		if(transport != null)
		{
			try {
				msg.saveChanges();
				
				connect();
				
				transport.sendMessage(msg, msg.getRecipients(Message.RecipientType.TO));
				
				if(!TextUtils.isEmpty(ccAddresses))
					transport.sendMessage(msg, msg.getRecipients(Message.RecipientType.CC));
				
			} catch (Exception e) {
				e.printStackTrace();
				
				return false;
			}finally {
				try {
					transport.close();
				} catch (MessagingException e) {
					e.printStackTrace();
				}
			}			
			return true;
		}				
		return false;	
	}

	public boolean sendMail(String toAddresses, String ccAddresses, String subject, String body, String[] attachmentPaths) {
	
		Message message = null;
		
		try {
			// With SSL, the sender address is the user name from the transport's URL. Without SSL,
			// it is the stored user name.
			message = createMessage(useSsl? transport.getURLName().getUsername():username, toAddresses, ccAddresses, subject);			
			message.setContent(createBody(body, attachmentPaths));
		} catch (MessagingException e) {
			e.printStackTrace();
		}

		// If building the message failed, message may still be null, and send then fails and
		// returns false.
		return send(message, ccAddresses);
	}
	/**
	 * True when a transport exists and, without SSL, a user name and password are set.
	 */
	public boolean isConfigured() {
		return transport != null && (useSsl || (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)));
	}

	public boolean disconnect() {
		try {
			// Closes only a connected transport, so calling this twice is harmless.
			if(transport.isConnected())
				transport.close();
		} catch (MessagingException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}
