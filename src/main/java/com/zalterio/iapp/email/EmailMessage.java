/*
 * Holds one mail's list data, copied from a JavaMail message and its folder or filled through
 * setters, and supplies the holder that shows it in a list. The uid depends on the folder type:
 * POP3 gives its string uid, IMAP gives its numeric uid as text, and any other folder gives the
 * message number.
 */
package com.zalterio.iapp.email;

import android.text.TextUtils;

import com.zalterio.iapp.base.ItemHolder;
import com.zalterio.iapp.base.Record;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.pop3.POP3Folder;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeUtility;

public class EmailMessage implements Record {

    private String uid;
    private int messageNumber;
    private String senderName;
    private String address;

    private String subject;

    private Date sentDate;

    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;

    public EmailMessage() {
    }

    /**
     * Copies header fields from the message. Any failure is only printed, and the fields not yet
     * set stay null, except the date, which falls back to now.
     */
    public EmailMessage(Message message, Folder folder) {
        // Read before the try, so it is kept even when later header reads fail.
        messageNumber = message.getMessageNumber();

        try {
            if (folder instanceof POP3Folder) {
                uid = ((POP3Folder) folder).getUID(message);
            } else if (folder instanceof IMAPFolder) {
                // The numeric IMAP uid is turned into text by string concatenation.
                uid = ((IMAPFolder) folder).getUID(message) + "";
            } else {
                uid = message.getMessageNumber() + "";
            }
            InternetAddress[] froms = (InternetAddress[]) message.getFrom();

            // Only the first From address is used. A mail without one leaves sender and address
            // null.
            if (froms != null && froms.length > 0) {
                senderName = froms[0].getPersonal();

                // A sender with no display name shows its bare address instead, so a From with
                // only an address gets that address as senderName.
                if (TextUtils.isEmpty(senderName)) {
                    senderName = froms[0].getAddress();
                }
                address = froms[0].getAddress();
            }

            subject = message.getSubject();

            if (subject != null) {
                // Decodes MIME encoded-word subjects into readable text.
                subject = MimeUtility.decodeText(subject);
            }

            // Fall back to the received date, then to now.
            sentDate = message.getSentDate();

            if (sentDate == null) {
                sentDate = message.getReceivedDate();
            }

            if (sentDate == null) {
                sentDate = new Date();
            }

            // The returned content is discarded; the call only fetches it, and a failure reaches
            // the catch after the header fields are set.
            message.getContent();
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Keeps sentDate non-null even when an earlier read threw, so the date getters work on
            // records built by this constructor.
            if (sentDate == null) {
                sentDate = new Date();
            }
        }
    }

    @Override
    public ItemHolder createHolder() {
        // Each call returns a new holder.
        return newViewHolder();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public EmailItemHolder newViewHolder() {
        return new EmailItemHolder();
    }

    public void setMessageNumber(int number) {
        this.messageNumber = number;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Throws if sentDate is null, which can happen for a record filled through setters without it.
     */
    public String formatSentDate(String pattern) {
        // Creates a new formatter on each call, using the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(sentDate);
    }

    public String getSenderName() {
        return senderName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSubject() {
        return subject;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Milliseconds since the epoch; throws if sentDate is null.
     */
    public long getSentTime() {
        return sentDate.getTime();
    }

    public String getSentDateText() {
        // Day-level text with zero-padded fields; throws if sentDate is null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(sentDate);
    }

    public String getUid() {
        return uid;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // Writes one field per line in the order uid, number, sender, subject, date; null fields
        // print as null, and the address is left out.
        StringBuffer sb = new StringBuffer();
        sb.append(uid);
        sb.append("\n");
        sb.append(messageNumber);
        sb.append("\n");
        sb.append(senderName);
        sb.append("\n");
        sb.append(subject);
        sb.append("\n");
        sb.append(sentDate);
        return sb.toString();
    }
}
