package com.zalterio.mail;

import b.b.ab;
import b.b.c_2;

public class PasswordAuthenticator extends c_2 {

	 String username, password;
	 
	 public PasswordAuthenticator(String _username, String _password) {
		 username = _username;
		 password =_password;
	 }

	 @Override
	protected ab a() {
		return new ab(username, password);
	}

}
