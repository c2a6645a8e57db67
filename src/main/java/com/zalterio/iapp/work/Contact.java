/*
 * Holds one directory entry read from a JSON object and derives from its name a one-character
 * initial used to group and find entries in a list. The JSON constructor fills the fields and,
 * when given a converter, sets the initial through resolveInitial. indexOfInitial and
 * indexOfSameInitial scan a list for the first entry whose initial matches. Every element of those
 * lists must be a Contact with a non-null initial.
 */
package com.zalterio.iapp.work;

import android.text.TextUtils;

import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;

import java.util.List;

import org.json.JSONObject;

public class Contact implements ClickableRecord {
	
	private int id;
	private String name;
	private String organization;
	private String email;
	private String callTime;
	/**
	 * Stays null until setFlagged is called; ContactViewHolder treats null the same as false.
	 */
	private Boolean flagged = null;
	private String phone;
	private String initial;
	
	public Contact(){}
	
	/**
	 * org.json's optInt and optString return 0 and "" for missing keys, so an incomplete object
	 * still builds a Contact.
	 */
	public Contact(JSONObject json, NameConverter converter) {
		setId(json.optInt("EmployeeID"));
		setName(json.optString("EmployeeName"));
		setOrganization(json.optString("Organization"));
		setEmail(json.optString("Email"));
		phone = json.optString("Phone");
		if (converter!=null) {
			// Without a converter the initial stays null until resolveInitial is later called with
			// one.
			initial = resolveInitial(converter);
		}
	}
	
	/**
	 * Linear scan that returns the first match. ch is compared with the upper-cased first
	 * character of each initial, so initials A, B, B searched with 'B' return 1; no match returns
	 * -1.
	 */
	public static int indexOfInitial(int ch, List items) {
		for (int i=0; i<items.size(); ++i) {
			Contact contact = (Contact) items.get(i);
			if (contact.getInitial().toUpperCase().charAt(0) == ch) {
				return i;
			}
		}
		return -1;
	}
	
	public int indexOfSameInitial(List items) {
		// This contact's own initial is used as stored, while each list entry's initial is
		// upper-cased before the compare.
		int ch = initial.charAt(0);
		for (int i=0; i<items.size(); ++i) {
			Contact contact = (Contact) items.get(i);
			if (contact.getInitial().toUpperCase().charAt(0) == ch) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public ClickableItemHolder createHolder() {
		return new ContactViewHolder();
	}
	
	/**
	 * Returns null and leaves the field unchanged when no converter is given. An empty or null
	 * name gives "#".
	 */
	public String resolveInitial(NameConverter converter) {
		if (converter == null) {
			return null;
		}
		if (TextUtils.isEmpty(name)) {
			initial = "#";
			return initial;
		}
		
		// The converted name must be non-empty for substring(0, 1). For example, a name converting
		// to "li" gives "L", and one converting to "3x" gives "#".
		String temp = converter.convertName(name).substring(0, 1).toUpperCase();
		if (temp.matches("[A-Z]")) {
			this.initial = temp.toUpperCase();
		} else {
			this.initial = "#";
		}
		return this.initial;
	}

	public void setId(int id) {
		this.id = id;
	}
	public void setOrganization(String organization) {
		this.organization = organization;
	}
	
	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public String getPhone() {
		return phone;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getId() {
		return id;
	}

	public void setCallTime(String callTime) {
		this.callTime = callTime;
	}


	public String getOrganization() {
		return organization;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}
	
	public String getCallTime() {
		return callTime;
	}

	public String getInitial() {
		return initial;
	}

	public Boolean getFlagged() {
		return flagged;
	}

	
	
}
