/*
 * Static helpers: bitmap sample-size arithmetic, the installed version name, and hex encoding.
 * Mail is launched either through an external app or the in-app mail screen. The employee photo
 * download is queued on NetService. MD5 hashing is here, DES encryption and decryption run through
 * one shared desCipher, and the package's debuggable flag is copied into AppConfig and Logger.
 */
package com.zalterio.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zalterio.iapp.R;
import com.zalterio.iapp.email.EmailHelpActivity;
import com.zalterio.iapp.email.EmailMainActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.service.NetService;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AppInitializer {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	private static final String HEX_STRING = new String(HEX_DIGITS);

	/**
	 * options must already hold outHeight and outWidth, as after a decode with inJustDecodeBounds
	 * set. The method returns the smaller of the rounded height and width ratios, or 1 when the
	 * image already fits. For a 3000-high, 4000-wide image and a 1000x1000 target, heightRatio is
	 * 3 and widthRatio is 4, so 3 is returned.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 原图片的高宽
		final int height = options.outHeight;
		final int width = options.outWidth;

		// 默认是1,即不缩放
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	/**
	 * 获取程序的版本号
	 */
	public static String getVersionName(Context context) {

		PackageManager pm = context.getPackageManager();

		// Returned when the package lookup fails.
		String vs = "2.0.0";
		try {
			vs = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return vs;
	}

	public static String bytesToHex(byte[] buf) {
		// Two uppercase characters per byte; an empty array gives "".
		char[] c = new char[buf.length * 2];
		int n = 0;

		for (int i = 0; i < buf.length; i++) {
			// Masking with 0xf0 before the unsigned shift keeps negative bytes in range: byte -1
			// (0xFF) yields index 15 twice, giving "FF", and 0x3C yields "3C".
			c[n++] = HEX_DIGITS[(buf[i] & 0xf0) >>> 4];
			c[n++] = HEX_DIGITS[buf[i] & 0xf];
		}

		return new String(c);
	}

	public static void sendEmail(Activity ctx, String email, boolean confirm) {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// The chooser opens when no confirmation is asked or the "tip-setting" preference is on;
		// otherwise EmailHelpActivity is shown instead.
		if (!confirm || pref.getBoolean("tip-setting", false)) {
			Intent mail = new Intent(android.content.Intent.ACTION_SENDTO);
			mail.setData(Uri.parse("mailto:" + email));
			mail.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
			mail.putExtra(android.content.Intent.EXTRA_TEXT,
					ctx.getResources().getText(R.string.email_content_end));

			try {
				// If starting the chooser throws, a toast reports it and the method still goes on
				// to the transition.
				ctx.startActivity(Intent.createChooser(mail, "请选择邮件类应用"));
			} catch (Exception e) {
				ToastUtils.showToast(ctx, "未安装邮件应用！");
				e.printStackTrace();
			}
		} else {
			ctx.startActivity(new Intent(ctx, EmailHelpActivity.class));
		}
		// Runs on both branches, so the slide animation follows whichever screen was started.
		ctx.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	/**
	 * Opens the in-app mail home.
	 */
	public static void startEmail(Activity ctx, String email, boolean confirm) {
		ctx.startActivity(new Intent(ctx, EmailMainActivity.class).putExtra("bar-title-id", R.string.email_title));
		ctx.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	public static void loadEmployeeImage(NetService service) {
		// The employee id is formatted as a decimal into the query; the task fetches the image
		// itself while parsing the response text.
		String url = String.format("HRService.svc/empImgUrl?emp=%d", UserSession.getInstance().getEmployeeId());

		service.requestAsync(new ImageDownloadTask(url, service));
	}

	public static byte[] md5(String input) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so the digest of non-ASCII input depends on
		// it.
		md.update(input.getBytes());

		// The result is the raw 16-byte digest; bytesToHex turns it into 32 hex characters.
		return md.digest();
	}

	public static byte[] desEncrypt(byte[] plainText, byte[] desKey,
			byte[] encryptKey) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return desCipher(plainText, desKey, encryptKey, Cipher.ENCRYPT_MODE);
	}

	static byte[] desCipher(byte[] data, byte[] desKey, byte[] encryptKey,
			int mode) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		final SecureRandom sr = new SecureRandom();

		// DESKeySpec uses the first 8 bytes of desKey and throws InvalidKeyException if fewer than
		// 8 are given.
		final DESKeySpec keySpec = new DESKeySpec(desKey);

		final SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("DES");

		final SecretKey key = keyFactory.generateSecret(keySpec);

		final Cipher cipher = Cipher.getInstance("DES");

		// mode is ENCRYPT_MODE from desEncrypt or DECRYPT_MODE from desDecrypt. The key and
		// transformation are built the same way for both, so data encrypted here decrypts with the
		// same desKey.
		cipher.init(mode, key, sr);

		// The whole array is processed in one call; wrong keys or damaged input can surface to the
		// caller as BadPaddingException or IllegalBlockSizeException.
		return cipher.doFinal(data);
	}

	public static void checkDebuggable(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		
		try {
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), 0);

			// Debug logging follows the installed package's debuggable flag rather than the static
			// default of false.
			AppConfig.debugMode = (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			Logger.debugEnabled = AppConfig.debugMode;
		} catch (PackageManager.NameNotFoundException e) {
			// keep the default debug flags
		}
	}

	public static byte[] desDecrypt(byte[] cipherText, byte[] desKey,
			byte[] encryptKey) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return desCipher(cipherText, desKey, encryptKey, Cipher.DECRYPT_MODE);
	}
}
