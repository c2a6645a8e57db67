/*
 * Holds POP3 and SMTP server settings for one mail account and keeps that account's password in an
 * app-private file, DES-encrypted with a key built from the MD5 digest of the account name. A
 * single static instance is shared and is rebuilt whenever a different account is requested.
 * storePassword writes the file, and createMailReceiver and createMailSender decrypt it again on
 * every call. If no file exists yet, they get an empty password. removeStoredPassword deletes the
 * file and drops the shared instance.
 */
package com.zalterio.mail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalterio.util.AppInitializer;
import com.zalterio.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.NoSuchAlgorithmException;

public class MailConfig {

	 /**
	  * Returns null until getInstance(context, account) has run, and again after
	  * removeStoredPassword clears the shared instance.
	  */
	 public static MailConfig getInstance() {
		 return instance;
	 }

	 public static MailConfig getInstance(Context context, String account) {
	
		 if(instance == null)
			 instance = new MailConfig(context, account);
		 
		 // TextUtils.equals treats two nulls as equal. A different account builds a new object, so
		 // any server settings set on the old one go back to the defaults.
		 if(!TextUtils.equals(instance.getAccount(), account))
			 instance = new MailConfig(context, account);
		 
		return instance; 
	}

	 private Context context;
	 
	 private static MailConfig instance;

	 private String account;  
	 
	 private boolean pop3UseSsl = false;
	 private String pop3Host = "pop3.mailhost.example";
	 private String pop3Port = "110";  		  	  	 
	 private boolean smtpUseSsl = false;
	 private String smtpHost = "smtp.mailhost.example";
	 private String smtpPort = "25";

	 private MailConfig(Context context, String account)	{
		 // The application context is kept rather than the caller's, so the shared instance holds
		 // no reference to a short-lived component.
		 this.context = context.getApplicationContext();
		 this.account = account;
	 }

	 private String getAccount() {
		 return account;
	 }

		/**
		 * The MD5 digest of the account name serves three purposes: it is the key, it is also
		 * passed as the third argument of desEncrypt and desDecrypt, and its hex form is the
		 * password file's name.
		 */
		byte[] deriveKey(String account) throws NoSuchAlgorithmException{

	    	byte keyBuff[] = AppInitializer.md5(account);

	    	Logger.log(this, "md5length:" + keyBuff.length);

	    	byte desBuff[] = keyBuff;
	    	if (keyBuff.length % 8 !=0)	{
	    		desBuff = new byte[keyBuff.length + keyBuff.length%8];
	    		System.arraycopy(keyBuff, 0, desBuff, 0, keyBuff.length);
	    	}

	    	Logger.log(this, "keylength:" + desBuff.length);

	    	return keyBuff;
	    }

	 /**
	  * Reads the file that storePassword wrote, in the same layout. A missing file or a failed
	  * decryption is printed and yields "". A null or empty account returns "" without touching
	  * storage.
	  */
	 private String loadPassword() {

		 if(TextUtils.isEmpty(account))
			 return "";

		 String pass = "";

		 try {
			 byte keyBytes[] = deriveKey(account);

			 String fi = AppInitializer.bytesToHex(keyBytes);

			 FileInputStream fis = context.openFileInput(fi);
			 // The buffer is sized from available(), so the whole file is expected to be readable
			 // in this one buffer.
			 byte[] buffer = new byte[fis.available()];

			 while(fis.read(buffer) !=-1);

			 fis.close();

			 buffer = AppInitializer.desDecrypt(buffer, keyBytes, keyBytes);

			 // The first four bytes are the name length, lowest byte first. For example, the name
			 // "abc" gives bytes 3,0,0,0; the name then occupies bytes 4 to 6, and the password is
			 // bytes 7 to the end.
			 int length =  buffer[0] + (buffer[1]<<8) +(buffer[2]<<16) +(buffer[3]<<24);

			 byte[] nameBuffer = new byte[length];
			 byte[] passBuffer = new byte[buffer.length- length-4];

			 System.arraycopy(buffer, 4, nameBuffer, 0, nameBuffer.length);
			 System.arraycopy(buffer, nameBuffer.length + 4, passBuffer, 0, passBuffer.length);

			 pass = new String(passBuffer);
		 } catch (Exception e) {
			 e.printStackTrace();
		 }

		 return pass;
	 }

	 /**
	  * Works from the account passed in, not this object's field, to find the file to delete.
	  */
	 public void removeStoredPassword(String account) {

		 try {
			 String fi = AppInitializer.bytesToHex(deriveKey(account));
			 
			 if(!TextUtils.isEmpty(fi)) {
				 File file = new File(context.getFilesDir(), fi);
				 Logger.log(this, file.getAbsolutePath());
				 file.delete();
			 }
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// After this call the object has no context, and getInstance(context, account) will build
		// a fresh one.
		context = null;
		
		instance= null;
	}

	/**
	 * These values are read only when createMailReceiver is called, so they must be set before it.
	 */
	public void setPop3Server(boolean useSsl, String host, String port) {
		pop3UseSsl = useSsl;
		pop3Host = host;
		pop3Port = port;
	}

	 public MailReceiver createMailReceiver() {
		 return new MailReceiver(pop3UseSsl, pop3Host, pop3Port, getAccount(), loadPassword());
	 }

	 public void setSmtpServer(boolean useSsl, String host, String port) {
		 smtpUseSsl = useSsl;
		 smtpHost = host;
		 smtpPort = port;
	 }

	 public MailSender createMailSender() {
		 return new MailSender(smtpUseSsl, smtpHost, smtpPort, getAccount(), loadPassword());
	 }

	/**
	 * Builds the plaintext as a 4-byte little-endian name length, then the name bytes, then the
	 * password bytes, and encrypts it before writing. Errors are printed, not thrown.
	 */
	public void storePassword(String password) {
		try {
			byte keyBytes[] = deriveKey(account); 


			byte nameBuffer[] = account.getBytes();
			byte length[] = new byte[4];

			 // A name of 300 bytes (0x12C) is stored as 0x2C, 0x01, 0, 0.
			 length[0] = (byte) (nameBuffer.length & 0xFF);  
			 length[1] = (byte) ((nameBuffer.length >> 8) & 0xFF);  
			 length[2] = (byte) ((nameBuffer.length >> 16) & 0xFF);  
			 length[3] = (byte) ((nameBuffer.length >> 24) & 0xFF);  


			byte passBuffer[] = password.getBytes();
	
			byte mergerBuffer[] = new byte[length.length+nameBuffer.length+passBuffer.length];
			
			System.arraycopy(length, 0, mergerBuffer, 0, length.length);
			System.arraycopy(nameBuffer, 0, mergerBuffer, length.length, nameBuffer.length);
			System.arraycopy(passBuffer, 0, mergerBuffer, length.length + nameBuffer.length, passBuffer.length);
			
			try {
				mergerBuffer = AppInitializer.desEncrypt(mergerBuffer, keyBytes, keyBytes);
				

				SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);  

				String fi = AppInitializer.bytesToHex(keyBytes);

				 // Records this account as the default under the "setting" preferences before the
				 // password file is written.
				 settings.edit().putString("default", account). commit();    	

				 // MODE_PRIVATE replaces any earlier file for the same account.
				 FileOutputStream fos = context.openFileOutput(fi, Context.MODE_PRIVATE);  

				fos.write(mergerBuffer);

				fos.flush();
				fos.close();

				
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
}
