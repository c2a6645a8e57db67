/*
 * Supplies a fixed user name and password whenever a JavaMail session asks for authentication.
 */
package com.zalterio.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

public class PasswordAuthenticator extends Authenticator {

	 String username, password;
	 
	 public PasswordAuthenticator(String _username, String _password) {
		 username = _username;
		 password =_password;
	 }

	 @Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// Returns the constructor's values on every call.
		return new PasswordAuthentication(username, password);
	}

}
