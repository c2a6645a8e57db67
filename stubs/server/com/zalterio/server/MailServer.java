package com.zalterio.server;

import com.icegreen.greenmail.Managers;
import com.icegreen.greenmail.pop3.Pop3Server;
import com.icegreen.greenmail.server.AbstractServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the company's mail host: GreenMail's SMTP and POP3 servers on 127.0.0.1 on the
 * ports the app names (SMTP 25; POP3 110, and 995 where the account settings test it, plain as
 * the app speaks it there too). Each employee of the company server's data has a mailbox under
 * their "Email", which is also their login; the mail password is their sign-in password.
 */
public class MailServer extends GreenMail {
	static final String HOST = "127.0.0.1";

	MailServer() {
		super(new ServerSetup[] { new ServerSetup(25, HOST, ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(110, HOST, ServerSetup.PROTOCOL_POP3) });
	}

	@Override
	protected Map<String, AbstractServer> createServices(ServerSetup[] setups, Managers managers) {
		Map<String, AbstractServer> services = super.createServices(setups, managers);
		services.put("pop3-995", new Pop3Server(new ServerSetup(995, HOST, ServerSetup.PROTOCOL_POP3), managers));
		return services;
	}

	/** Starts the mail host with a mailbox for each employee of the data. */
	public static MailServer start(JSONObject data) throws JSONException {
		MailServer server = new MailServer();
		JSONArray employees = data.getJSONArray("employees");
		for (int i = 0; i < employees.length(); i++) {
			JSONObject e = employees.getJSONObject(i);
			server.setUser(e.getString("Email"), e.getString("Email"), e.getString("password"));
		}
		server.start();
		return server;
	}
}
