/*
 * Keeps one app-wide SQLite database with three tables: a contact table that serves as both a
 * pending-call list and a recent-call log, and two tables of received and sent mail headers.
 * getInstance builds the single instance, which creates any table that is missing. Each save
 * method first looks for a matching row, then either updates that row by its primary key or
 * inserts a new one. Each load method turns rows back into Contact or EmailMessage objects by
 * column position. The callTime column splits contact rows: saveCall stores -1, which
 * loadPendingCalls selects, while saveCallNow stores the current time, which loadRecentCalls
 * selects.
 */
package com.zalterio.iapp.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalterio.iapp.email.EmailMessage;
import com.zalterio.iapp.work.Contact;
import com.zalterio.iapp.work.NameConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApiDatabase {
	/**
	 * Set once by getInstance. It is volatile so that a thread skipping the lock in getInstance
	 * still sees a fully built instance.
	 */
	private static volatile ApiDatabase instance;
	private final String addressTableName = "address";
	/**
	 * Index 0 is the table name and index 1 its create statement; these are the two values the
	 * constructor passes to createTableIfMissing. The column order fixes the cursor positions the
	 * load methods read: 0 id, 1 employeeID, 2 employeeName, 3 organization, 4 email, 5 phone, 6
	 * callTime.
	 */
	private final String[] addressTable = {
			addressTableName, "create table " + addressTableName + " (id integer primary key,"
					+ "employeeID text not null,"
					+ "employeeName text not null,"
					+ "organization text not null,"
					+ "email text,"
					+ "phone text not null,"
					+ "callTime integer)", "none"};

	private final String receivedTableName = "email_r";
	/**
	 * Same layout as sentTable. Readers take num, uid, person, address, subject and sentDate from
	 * cursor positions 1 to 6, and position 0 is the row id.
	 */
	private final String[] receivedTable = {
			receivedTableName, "create table " + receivedTableName + " (id integer primary key,"
					+ "num integer,"
					+ "uid text not null,"
					+ "person text,"
					+ "address text not null,"
					+ "subject text,"
					+ "sentDate integer)", "none"};

	private final String sentTableName = "email_s";
	private final String[] sentTable = {
			sentTableName, "create table " + sentTableName + " (id integer primary key,"
					+ "num integer,"
					+ "uid text not null,"
					+ "person text,"
					+ "address text not null,"
					+ "subject text,"
					+ "sentDate integer)", "none"};


	private Context appContext;
	private SQLiteDatabase database;

	private ApiDatabase(Context context) {
		this(context, "db_mobile.db");
	}

	/**
	 * Opens or creates the private database file through the given context. It then creates each
	 * table only when it is absent, so stored rows survive restarts.
	 */
	private ApiDatabase(Context context, String databaseName) {
		appContext = context.getApplicationContext();
		database = context.openOrCreateDatabase("db_mobile.db", Context.MODE_PRIVATE, null);

		createTableIfMissing(addressTable[0], addressTable[1]);
		createTableIfMissing(receivedTable[0], receivedTable[1]);
		createTableIfMissing(sentTable[0], sentTable[1]);
	}

	/**
	 * Only the first call's context is used, and later callers get the same instance whatever
	 * context they pass. The second null check inside the lock stops two threads that both saw
	 * null from building two instances.
	 */
	public static ApiDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (ApiDatabase.class) {
				if (instance == null) {
					instance = new ApiDatabase(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Counts the sqlite_master rows naming this table, and zero rows means the table is absent, so
	 * createSql runs. An existing table is left as it is, so a changed column list in createSql
	 * does not reach a database that already has the table.
	 */
	private void createTableIfMissing(String tableName, String createSql) {
		String sql = "SELECT * FROM sqlite_master WHERE type='table' AND name = '" + tableName + "'";
		Cursor result = database.rawQuery(sql, null);
		int count = result.getCount();
		if (count <= 0) {
			database.execSQL(createSql);
		}
		result.close();
	}

	/**
	 * Returns contacts with a negative callTime, which are the rows written by saveCall. A row
	 * with a null callTime matches neither this query nor loadRecentCalls. Each contact's id comes
	 * from employeeID in column 1, not from the row id, and resolveInitial runs with the given
	 * converter before the contact is added.
	 */
	public List loadPendingCalls(NameConverter converter) {
		List contacts = new ArrayList();
		Cursor result = database.query(addressTableName, null, "callTime < ?",
				new String[]{"0"}, null, null, null, null);
		while (result.moveToNext()) {
			Contact contact = new Contact();
			contact.setId(result.getInt(1));
			contact.setName(result.getString(2));
			contact.setOrganization(result.getString(3));
			contact.setEmail(result.getString(4));
			contact.setPhone(result.getString(5));
			contact.resolveInitial(converter);
			contacts.add(contact);
		}
		result.close();

		return contacts;
	}

	/**
	 * Deletes every row, pending and recent calls alike, since both kinds live in this one table.
	 */
	public void clearAddress() {
		database.delete(addressTableName, null, null);
	}

	/**
	 * With newCall true, any row with the same employeeID is reused; otherwise only a pending row
	 * (callTime -1) identical in every field is reused. For example, saving contact 42 twice with
	 * newCall false and unchanged fields updates one row, but a changed phone inserts a second
	 * row. When several rows match, the first one returned is overwritten. The row always ends
	 * with callTime -1, so with newCall true a contact already in the recent list moves back to
	 * the pending list.
	 */
	public void saveCall(Contact contact, boolean newCall) {
		String whereClause = newCall ? "employeeID = ?" :
				"employeeID = ? and employeeName = ? and organization =? and phone = ? and ifnull(email, '') = ? and callTime = ?";
		// A null email is passed as an empty string because the where clause turns a stored null
		// into an empty string with ifnull; a plain = against null would never match.
		String[] whereArgs = newCall
				? new String[]{contact.getId() + ""}
				: new String[]{contact.getId() + "", contact.getName(), contact
				.getOrganization(), contact.getPhone(), contact.getEmail() == null ? "" : contact.getEmail(), "-1"};
		Cursor result = database.query(addressTableName, null, whereClause,
				whereArgs, null, null, null, null);

		// The first match's primary key (column 0) is what update targets; it stays -1 only when
		// nothing matched and insert runs instead.
		boolean updating = result.getCount() >= 1;
		int id = -1;
		if (result.moveToFirst()) {
			id = result.getInt(0);
		}
		result.close();

		ContentValues values = new ContentValues();
		values.put("employeeID", contact.getId() + "");
		values.put("employeeName", contact.getName());
		values.put("organization", contact.getOrganization());
		values.put("email", contact.getEmail());
		values.put("phone", contact.getPhone());
		values.put("callTime", -1L);

		if (updating) {
			database.update(addressTableName, values, "id = ?", new String[]{id + ""});
		} else {
			database.insert(addressTableName, null, values);
		}
	}

	//仅更新接收邮件
	public boolean saveReceivedEmail(EmailMessage em) {
		// Messages are matched by uid alone. The method returns true only when the uid was not
		// stored yet and the insert branch ran, so the caller can treat the message as new mail.
		// An update, or any exception while writing, returns false.
		String whereClause = "uid = ?";
		String[] whereArgs = {em.getUid()};
		Cursor result = database.query(receivedTableName, null, whereClause,
				whereArgs, null, null, null, null);
		boolean update = result.getCount() >= 1;
		int id = -1;
		if (result.moveToFirst()) {
			id = result.getInt(0);
		}
		result.close();

		boolean isUnread = false;
		try {
			ContentValues values = new ContentValues();
			// num is put as a string, but the column's integer affinity stores it as a number,
			// which is what loadReceivedEmails sorts by.
			values.put("num", em.getMessageNumber() + "");
			values.put("uid", em.getUid());
			values.put("person", em.getSenderName());
			values.put("address", em.getAddress());
			values.put("subject", em.getSubject());
			values.put("sentDate", em.getSentTime());
			if (update) {
				database.update(receivedTableName, values, "id = ?", new String[]{id + ""});
			} else {//收邮件
				database.insert(receivedTableName, null, values);
				isUnread = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return isUnread;
	}

	/**
	 * Position is the row id that loadSentEmails placed on the message. A positive position
	 * rewrites that row and is returned; otherwise a new row is inserted and insert's row id is
	 * returned. The result stays 0 if an exception is thrown before id is assigned.
	 */
	public long saveSentEmail(EmailMessage em) {
		long id = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("num", em.getMessageNumber() + "");
			values.put("uid", em.getUid());
			values.put("person", em.getSenderName());
			values.put("address", em.getAddress());
			values.put("subject", em.getSubject());
			values.put("sentDate", em.getSentTime());
			if (em.getPosition() > 0) {
				database.update(sentTableName, values, "id = ?", new String[]{em.getPosition() + ""});
				id = em.getPosition();
			} else {
				id = database.insert(sentTableName, null, values);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Returns contacts stamped by saveCallNow (callTime above 0), newest call first. Each callTime
	 * is formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone.
	 */
	public List loadRecentCalls(NameConverter converter) {
		List contacts = new ArrayList();
		Cursor result = database.query(addressTableName, null, "callTime > ?",
				new String[]{"0"}, null, null, "callTime desc", null);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		while (result.moveToNext()) {
			Contact contact = new Contact();
			contact.setId(result.getInt(1));
			contact.setName(result.getString(2));
			contact.setOrganization(result.getString(3));
			contact.setEmail(result.getString(4));
			contact.setPhone(result.getString(5));
			contact.setCallTime(formatter.format(new Date(result.getLong(6))));
			contact.resolveInitial(converter);
			contacts.add(contact);
		}
		result.close();
		return contacts;
	}

	/**
	 * Clears only received mail; rows in the sent table stay.
	 */
	public void clearReceivedEmails() {
		database.delete(receivedTableName, null, null);
	}

	/**
	 * With newCall true, any row with the same employeeID, name and phone is reused, including a
	 * pending row with callTime -1; otherwise only rows that already have a call time above 0 are
	 * reused. Sorting by callTime descending makes the most recent match the one that is
	 * overwritten. The row gets the current time in milliseconds, which moves a pending contact
	 * into the recent list and makes repeated calls refresh one row instead of adding rows.
	 */
	public void saveCallNow(Contact contact, boolean newCall) {
		String whereClause = newCall
				? "employeeID = ? and employeeName = ? and phone = ?"
				: "employeeID = ? and employeeName = ? and phone = ? and callTime > ?";
		String[] whereArgs = newCall
				? new String[]{contact.getId() + "", contact.getName(), contact.getPhone()}
				: new String[]{contact.getId() + "", contact.getName(), contact
				.getPhone(), "0"};

		Cursor result = database.query(addressTableName, null, whereClause,
				whereArgs, null, null, "callTime desc", null);
		boolean updating = result.getCount() >= 1;
		int id = -1;
		if (result.moveToFirst()) {
			id = result.getInt(0);
		}
		result.close();

		ContentValues values = new ContentValues();
		values.put("employeeID", contact.getId() + "");
		values.put("employeeName", contact.getName());
		values.put("organization", contact.getOrganization());
		values.put("email", contact.getEmail());
		values.put("phone", contact.getPhone());
		values.put("callTime", new Date().getTime());

		try {
			if (updating) {
				database.update(addressTableName, values, "id = ?", new String[]{id + ""});
			} else {
				database.insert(addressTableName, null, values);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Newest first by message number. Unlike loadSentEmails, the row id is not copied into the
	 * message.
	 */
	public List loadReceivedEmails() {
		List messages;
		Cursor result = database.query(receivedTableName, null, null,
				null, null, null, "num desc", null);
		messages = new ArrayList(result.getCount());
		while (result.moveToNext()) {
			EmailMessage message = new EmailMessage();
			message.setMessageNumber(result.getInt(1));
			message.setUid(result.getString(2));
			message.setSenderName(result.getString(3));
			message.setAddress(result.getString(4));
			message.setSubject(result.getString(5));
			message.setSentDate(new Date(result.getLong(6)));
			messages.add(message);
		}
		result.close();
		return messages;
	}

	/**
	 * Ordered by row id, highest first. Each row id becomes the message's position, so saving the
	 * message again with saveSentEmail updates this row instead of inserting a new one.
	 */
	public List loadSentEmails() {
		List messages;
		Cursor result = database.query(sentTableName, null, null,
				null, null, null, "id desc", null);
		messages = new ArrayList(result.getCount());
		while (result.moveToNext()) {
			EmailMessage message = new EmailMessage();
			message.setPosition(result.getInt(0));
			message.setMessageNumber(result.getInt(1));
			message.setUid(result.getString(2));
			message.setSenderName(result.getString(3));
			message.setAddress(result.getString(4));
			message.setSubject(result.getString(5));
			message.setSentDate(new Date(result.getLong(6)));
			messages.add(message);
		}
		result.close();
		return messages;
	}
}
