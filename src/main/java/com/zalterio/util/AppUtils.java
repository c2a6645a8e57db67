/*
 * Static helpers shared by the app's screens: counting working days between two timestamps,
 * drawing round avatars and count badges as bitmaps, building the home-grid entries, resolving
 * storage folders, and small date, status and URL conversions. The user's avatar comes from the
 * "photo-path" preference. It is decoded at reduced size by decodePhotoFile, cut to a circle by
 * makeRoundPhoto and cached in the static userPhoto, with defaultPhoto as the fallback.
 * savePhotoPath refreshes that cache, while getPhotoOrDefault bypasses it. Grid entries come from
 * fixed Object arrays, which addMenuItem turns into GridItem objects with a tinted circular
 * background.
 */
package com.zalterio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.widget.EditText;

import com.zalterio.iapp.ExplorerActivity;
import com.zalterio.iapp.MainApplication;
import com.zalterio.iapp.R;
import com.zalterio.iapp.base.GridItem;
import com.zalterio.iapp.basic.EmployListActivity;
import com.zalterio.iapp.basic.MoreActivity;
import com.zalterio.iapp.basic.PersonInfoActivity;
import com.zalterio.iapp.email.EmailHelpActivity;
import com.zalterio.iapp.hr.ApplyActivity;
import com.zalterio.iapp.hr.ApproveActivity;
import com.zalterio.iapp.hr.HrCollaborativeActivity;
import com.zalterio.iapp.hr.RecordActivity;
import com.zalterio.iapp.notice.NoticeActivity;
import com.zalterio.iapp.work.AddressActivity;
import com.zalterio.iapp.work.OAActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AppUtils {

	/**
	 * 获取非负工作日天数
	 */
	public static float workDaysBetween(Date stDt, Date endDt) {
		// The result stays 0 unless stDt is strictly before endDt, so equal or reversed dates give
		// 0.
		float ttl = 0;
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		if (stDt.before(endDt)) {
			cal1.setTime(stDt); // start date
			cal2.setTime(endDt); // end date
			// Start day: before 12:00 counts a full day, 12:00 or later counts half a day, and
			// 18:00 or later resets the total to 0. Weekend days add nothing.
			if (cal1.get(Calendar.HOUR_OF_DAY) < 12) {
				if (isWorkDay(cal1))
					ttl += 1;
			} else if (cal1.get(Calendar.HOUR_OF_DAY) == 12
					&& cal1.get(Calendar.MINUTE) < 0) {
				if (isWorkDay(cal1))
					ttl += 1;
			}
			if (cal1.get(Calendar.HOUR_OF_DAY) > 12) {
				if (isWorkDay(cal1))
					ttl += 0.5;
			} else if (cal1.get(Calendar.HOUR_OF_DAY) == 12
					&& cal1.get(Calendar.MINUTE) >= 0) {
				if (isWorkDay(cal1))
					ttl += 0.5;
			}
			// Resetting to 0 instead of subtracting only works because this is the first
			// contribution to the total.
			if (cal1.get(Calendar.HOUR_OF_DAY) > 18) {
				if (isWorkDay(cal1))
					ttl = 0;
			} else if (cal1.get(Calendar.HOUR_OF_DAY) == 18
					&& cal1.get(Calendar.MINUTE) >= 0) {
				if (isWorkDay(cal1))
					ttl = 0;
			}
			// Counts every weekday from the start day up to, but not including, the end day's
			// date. The start day is counted here a second time, and the final subtraction removes
			// it. The loop stops once year, month and day of cal1 all reach cal2's.
			while (cal1.get(Calendar.YEAR) < cal2.get(Calendar.YEAR)
					|| cal1.get(Calendar.MONTH) < cal2.get(Calendar.MONTH)
					|| cal1.get(Calendar.DAY_OF_MONTH) < cal2
							.get(Calendar.DAY_OF_MONTH)) {
				if (isWorkDay(cal1))
					ttl += 1;
				cal1.add(Calendar.DAY_OF_MONTH, 1);
			}
			if (cal2.get(Calendar.HOUR_OF_DAY) < 9) {
				if (isWorkDay(cal2))
					ttl += 0;
			} else if (cal2.get(Calendar.HOUR_OF_DAY) == 9
					&& cal2.get(Calendar.MINUTE) <= 0) {
				if (isWorkDay(cal2))
					ttl += 0;
			}
			// End day: up to 13:00 counts half a day, after 13:00 a full day.
			if (cal2.get(Calendar.HOUR_OF_DAY) < 13) {
				if (isWorkDay(cal2))
					ttl += 0.5;
			} else if (cal2.get(Calendar.HOUR_OF_DAY) == 13
					&& cal2.get(Calendar.MINUTE) <= 0) {
				if (isWorkDay(cal2))
					ttl += 0.5;
			}
			if (cal2.get(Calendar.HOUR_OF_DAY) > 13) {
				if (isWorkDay(cal2))
					ttl += 1;
			} else if (cal2.get(Calendar.HOUR_OF_DAY) == 13
					&& cal2.get(Calendar.MINUTE) > 0) {
				if (isWorkDay(cal2))
					ttl += 1;
			}
			// Removes the duplicate start-day count. Example, Monday 14:00 to Tuesday 12:00: +0.5,
			// loop +1, end +0.5 gives 2, minus 1 returns 1. For Monday 09:00 to Monday 17:00: +1,
			// no loop, +1 gives 2, minus 1 returns 1. A weekend start is never added twice, so
			// nothing is subtracted.
			if (cal1.get(Calendar.DAY_OF_MONTH) == cal2
					.get(Calendar.DAY_OF_MONTH)) {
				cal1.setTime(stDt);
				if (isWorkDay(cal1))
					return ttl - 1;
			}
		}
		return ttl;
	}

	/**
	 * Builds the round default avatar once from R.drawable.photo, with no border, and reuses it on
	 * every later call.
	 */
	public static Bitmap getDefaultPhoto(Context context) {
		if (defaultPhoto == null) {
			Bitmap bitmap = ((BitmapDrawable) context.getApplicationContext()
					.getResources().getDrawable(R.drawable.photo)).getBitmap();
			defaultPhoto = AppUtils.makeRoundPhoto(bitmap, false);
		}
		return defaultPhoto;
	}

	/**
	 * @param count
	 *            -1显示。 -2显示. 0不显示 其他显示数字,最大显示为999+
	 */
	public static Bitmap createCountBadge(Context context, int count) {
		// For -1 and -2 the text is drawn in the same red as the background, so the badge shows as
		// a plain red dot. Counts above 999 become "999+", and any other value, including other
		// negatives such as -5, is drawn as its digits.
		if (count == -1)
			return createTextBadge(context, "。", Color.RED, Color.RED);
		else if (count == -2)
			return createTextBadge(context, ".", Color.RED, Color.RED);
		else if (count == 0)
			return null;
		else
			return createRedBadge(context, count > 999 ? "999+" : count + "");
	}

	public static Bitmap createTextBadge(Context context, String text,
			int bgColor, int textColor) {
		// Sizes scale against a density of 1.5. For example, density 3.0 gives fx 2, a padding of
		// 10 px and a text size of 50 px.
		float fx = context.getResources().getDisplayMetrics().density / 1.5f;
		float PADDING = 5.0f * fx;
		Rect textBounds = new Rect();
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setColor(textColor);
		textPaint.setTextSize(25 * fx);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		int bitmapHeight = (int) (textBounds.height() + PADDING * 2);
		int bitmapWidth = (int) (textBounds.width() + PADDING * 2);
		// A square minimum width keeps one-character badges round instead of narrow.
		if (bitmapWidth < bitmapHeight) {
			bitmapWidth = bitmapHeight;
		}
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setColor(bgColor);
		RectF rectF = new RectF(0, 0, bitmapWidth, bitmapHeight);
		// The corner radius of 2 × padding is close to half the height for short text, which gives
		// a pill shape.
		canvas.drawRoundRect(rectF, PADDING * 2, PADDING * 2, paint);
		// The x position centres the measured text. The baseline sits one padding above the bottom
		// edge.
		canvas.drawText(text, (bitmapWidth - textBounds.width()) / 2,
				textBounds.height() + PADDING, textPaint);
		return bitmap;
	}

	public static Bitmap maskToCircle(Bitmap src, int color, int alpha,
			float radius, float stroke, Mode porterDuffMode) {

		// Despite its name, min holds the larger side, so the output is a square of that size.
		float min = src.getWidth() < src.getHeight() ? src.getHeight() : src
				.getWidth();

		Bitmap output = Bitmap.createBitmap((int) min, (int) min,
				Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();

		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setAlpha(alpha);

		// Centred square covering the fraction radius of the side. Example: side 100 with radius
		// 0.6 gives 20..80.
		final RectF rectF = new RectF(
				(int) (min * ((1 - radius) / 2)),
				(int) (min * ((1 - radius) / 2)),
				(int) (min * ((1 + radius) / 2)),
				(int) (min * ((1 + radius) / 2)));
		// Filled background circle in the requested colour and alpha, shrunk by stroke so an
		// outline fits inside.
		canvas.drawCircle(min / 2, min / 2, (min - stroke) / 2, paint);

		// The source is composited over the circle with the given mode. With DST_OUT, as used by
		// loadTintedDrawable, the icon's opaque pixels are cut out of the circle.
		paint.setXfermode(new PorterDuffXfermode(porterDuffMode));
		canvas.drawBitmap(src, null, rectF, paint);

		// The optional border is drawn in gray on the same circle radius.
		if (stroke != 0) {
			// create a border
			Paint strokePaint = new Paint();
			strokePaint.setAntiAlias(true);
			strokePaint.setColor(Color.GRAY);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeMiter(stroke);
			canvas.drawCircle(min / 2, min / 2, (min - stroke) / 2, strokePaint);
		}

		return output;
	}

	/**
	 * @param isShadow
	 *            是否需要阴影
	 */
	public static Bitmap makeRoundPhoto(Bitmap src, boolean isShadow) {
		// A failed decode upstream yields null here, which callers such as getUserPhoto then
		// replace with the default avatar.
		if (src == null) {
			return null;
		}
		int width = src.getWidth();
		int height = src.getHeight();

		// The square uses the larger side, and drawBitmap with a null source rect stretches a
		// non-square photo to fill it.
		float min = width < height ? height : width;
		// With a shadow, the circle shrinks by 15 px in diameter to leave room for the outline.
		float stroke = isShadow ? 15 : 0;

		Bitmap output = Bitmap.createBitmap((int) min, (int) min,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		// The draw filter turns on anti-aliasing and bitmap filtering for every draw on this
		// canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		final RectF rectF = new RectF(0, 0, min, min);
		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Style.FILL);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(min / 2, min / 2, (min - stroke) / 2, paint);

		// SRC_ATOP draws the photo only where the white circle is already opaque, which crops it
		// round.
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_ATOP));
		canvas.drawBitmap(src, null, rectF, paint);

		if (isShadow) {
			// create a border
			Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setAntiAlias(true);
			strokePaint.setColor(Color.DKGRAY);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeMiter(10);
			strokePaint.setStrokeWidth(1);
			strokePaint.setStrokeJoin(Join.ROUND);
			canvas.drawCircle(min / 2, min / 2, (min - 1) / 2, strokePaint);
		}
		return output;
	}

	public static Drawable loadTintedDrawable(Resources res, int resourceId,
			int colorId) {
		Bitmap src = BitmapFactory.decodeResource(res, resourceId);
		// The colour is fully opaque (alpha 255), the icon fills the central 60% of the circle,
		// and no border is drawn.
		Bitmap result = AppUtils
				.maskToCircle(src, res.getColor(colorId),
						(int) (255 * 1), 0.6f, 0, Mode.DST_OUT);
		return new BitmapDrawable(res, result);
	}

	public static Time parseDateField(EditText et) {
		Time date = new Time();
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
		String str = et.getText().toString();
		// The field must hold yyyy-MM-dd. Unparseable text falls back to the current time instead
		// of failing.
		try {
			Date dt = dateformat1.parse(str);
			date.set(dt.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			date.setToNow();
		}
		return date;
	}

	public static String getImageDir() {
		return getAppDir("imagethunder");
	}

	/**
	 * Moves back from today by the given days, then months, then years. Negative arguments move
	 * forward. Because days are applied before months, a month step can clamp the day to the end
	 * of a shorter month.
	 */
	public static String getDateOffset(int day, int month, int year) {
		Date curDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置最终日期的格式
		Calendar c = Calendar.getInstance();
		c.setTime(curDate);
		if (day != 0)
			c.add(Calendar.DAY_OF_MONTH, -day);
		if (month != 0)
			c.add(Calendar.MONTH, -month);
		if (year != 0)
			c.add(Calendar.YEAR, -year);
		return sdf.format(c.getTime());
	}

	public static String getAppDir(String dir) {
		// The base is the external storage root when it is mounted, otherwise the app's internal
		// files folder. The app folder "iapp/<dir>" lies under it.
		File parent;
		// If we have external storage use it, otherwise use internal storage.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			parent = Environment.getExternalStorageDirectory();
		} else {
			parent = MainApplication.getAppContext().getFilesDir();
		}
		File file = new File(parent, "iapp");
		// The mkdirs results are ignored, so the path is returned even if the folders could not be
		// created.
		file.mkdirs();
		File dirFile = new File(file, dir);
		dirFile.mkdirs();
		return dirFile.getAbsolutePath();
	}

	/**
	 * Each entry holds a title string id, an icon drawable id, a colour id, the target Activity
	 * class (null for calendar and memo) and an int. addMenuItem reads only the first four slots.
	 */
	static final Object[] menuRecord = { R.string.hr_record,
			R.drawable.hr_record, R.color.gbg_hr_record, RecordActivity.class,
			2 };
	static final Object[] menuApply = { R.string.hr_apply, R.drawable.hr_apply,
			R.color.gbg_hr_apply, ApplyActivity.class, 3 };
	static final Object[] menuApprove = { R.string.hr_approve,
			R.drawable.hr_approve, R.color.gbg_hr_approve,
			ApproveActivity.class, 4 };
	static final Object[] menuGroup = { R.string.hr_group,
			R.drawable.hr_approve, R.color.gbg_hr_approve,
			HrCollaborativeActivity.class, 4 };
	static final Object[] menuNews = { R.string.notice_news,
			R.drawable.notice_news, R.color.gbg_notice_news,
			NoticeActivity.class, 8 };
	static final Object[] menuGuide = { R.string.notice_guide,
			R.drawable.notice_guide, R.color.gbg_notice_guide,
			NoticeActivity.class, 7 };
	static final Object[] menuPolicy = { R.string.notice_policy,
			R.drawable.notice_policy, R.color.gbg_notice_policy,
			NoticeActivity.class, 7 };
	static final Object[] menuPerson = { R.string.basic_person,
			R.drawable.basic_person, R.color.gbg_basic_person,
			PersonInfoActivity.class, 9 };
	static final Object[] menuEmploy = { R.string.basic_employ,
			R.drawable.basic_employ, R.color.gbg_basic_employ,
			EmployListActivity.class, 6 };
	static final Object[] menuAddress = { R.string.work_address,
			R.drawable.work_address, R.color.gbg_work_address,
			AddressActivity.class, 5 };
	static final Object[] menuOa = { R.string.work_oa, R.drawable.work_oa,
			R.color.gbg_work_oa, OAActivity.class, 1 };
	static final Object[] menuEmail = { R.string.email_title,
			R.drawable.work_email, R.color.gbg_work_email,
			EmailHelpActivity.class, 13 };
	static final Object[] menuCalendar = { R.string.work_calendar,
			R.drawable.work_email, R.color.gbg_work_email,
			null, 14 };
	static final Object[] menuMemo = { R.string.work_memo,
			R.drawable.work_email, R.color.gbg_work_email,
			null, 15 };
	static final Object[] menuOther = { R.string.grid_other,
			R.drawable.grid_other, R.color.gbg_grid_other, MoreActivity.class,
			16 };
	static final Object[] menuExplorer = { R.string.work_memo,
			R.drawable.work_email, R.color.gbg_work_email,
			ExplorerActivity.class, 17 };

	/**
	 * 获取主页的 grid item
	 */
	public static List addMenuItems(Resources res) {
		// The call order fixes the grid order. The list holds GridItem objects.
		List menus = new ArrayList();
		addMenuItem(res, menus, menuGroup);
		addMenuItem(res, menus, menuRecord);
		addMenuItem(res, menus, menuAddress);
		addMenuItem(res, menus, menuNews);
		addMenuItem(res, menus, menuPolicy);
		addMenuItem(res, menus, menuGuide);
		addMenuItem(res, menus, menuEmail);
		addMenuItem(res, menus, menuOther);
		return menus;
	}

	public static void noOp(Context context, String hint) {
	}

	/**
	 * add grid item
	 */
	public static boolean addMenuItem(Resources res, List menus, Object[] menu) {
		// A wrongly shaped array throws ClassCastException or ArrayIndexOutOfBoundsException here.
		GridItem item = new GridItem((Integer) menu[0], (Integer) menu[1],
				(Integer) menu[2], (Class) menu[3]);
		// The item's iconRes and order fields are passed as the icon and colour resource ids of
		// the circular background.
		Drawable background = loadTintedDrawable(res, item.iconRes, item.order);
		item.setBackground(background);
		menus.add(item);
		return true;
	}

	static final DateFormat dateFormat = DateFormat.getDateInstance();

	static boolean isWorkDay(Calendar cal) {
		// Only Saturday and Sunday are excluded. Public holidays count as work days.
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
				|| cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			return false;
		}
		// When debugging is on, this logs every weekday that is checked.
		Logger.log("[NO_WORK]", dateFormat.format(cal.getTime()));
		return true;
	}

	public static Bitmap getUserPhoto(Context context) {
		// Only the first call, or a call after savePhotoPath has set the cache to null, reads
		// preferences and decodes.
		if (userPhoto == null) {
			Bitmap photo = null;
			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			String photoPath = sp.getString("photo-path", null);
			if (photoPath != null) {
				photo = decodePhotoFile(photoPath);
				userPhoto = AppUtils.makeRoundPhoto(photo, false);
				if (photo != null) {
					// The decoded original can be recycled because makeRoundPhoto draws into a new
					// bitmap.
					photo.recycle();
					System.gc();
				}
			}
			// A missing path or a failed decode leaves the cache on the default avatar, which
			// stays cached until savePhotoPath replaces it.
			if (userPhoto == null) {
				userPhoto = getDefaultPhoto(context);
			}
		}

		return userPhoto;
	}

	public static Bitmap createRedBadge(Context context, String count) {
		return createTextBadge(context, count, Color.RED, Color.WHITE);
	}

	/**
	 * Process-wide caches. userPhoto may point to the same bitmap as defaultPhoto.
	 */
	static Bitmap userPhoto;
	static Bitmap defaultPhoto;

	public static String getEmailDir() {
		return getAppDir("emailFile");
	}

	/**
	 * URL编码,已做非空处理
	 */
	public static String urlEncode(String text) {
		// Null and empty text are returned unchanged. Otherwise form encoding in UTF-8 turns
		// spaces into "+". If encoding fails, the original text is returned.
		if (!TextUtils.isEmpty(text)) {
			try {
				text = URLEncoder.encode(text, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return text;
	}

	/**
	 * Unlike getUserPhoto, this decodes on every call and returns the photo square-cornered and
	 * uncached, falling back to the bundled drawable's bitmap.
	 */
	public static Bitmap getPhotoOrDefault(Context context) {
		Bitmap photo = null;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		String photoPath = sp.getString("photo-path", null);
		if (photoPath != null) {
			photo = decodePhotoFile(photoPath);
		}
		if (photo == null) {
			Resources res = context.getApplicationContext().getResources();
			photo = ((BitmapDrawable) res.getDrawable(R.drawable.photo))
					.getBitmap();
		}
		return photo;
	}

	public static String statusText(String text) {
		int i = 0;
		// Non-numeric text maps to 3, which shows as pending approval. Null text throws
		// NullPointerException from trim, which is not caught.
		try {
			i = Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			i = 3;
		}
		// 1 means approved and 2 rejected. Every other value reads as pending approval.
		switch (i) {
		case 0:
			text = "待审批";
			break;
		case 1:
			text = "同意";
			break;
		case 2:
			text = "驳回";
			break;
		case 3:
			text = "待审批";
			break;
		default:
			text = "待审批";
		}
		return text;
	}

	public static void savePhotoPath(Context context, String path) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		// commit writes the preference synchronously before the photo is rebuilt.
		sp.edit().putString("photo-path", path).commit();
		Bitmap bitmap = AppUtils.decodePhotoFile(path);
		// If decoding fails, userPhoto becomes null, so the next getUserPhoto call falls back to
		// the default avatar.
		userPhoto = AppUtils.makeRoundPhoto(bitmap, false);
		if (bitmap != null) {
			bitmap.recycle();
		}
	}

	public static String oaPromptText = "如需使用OA功能，请完成设置密码！";
	/**
	 * Parallel arrays: code "-1" means all, "0" not yet approved, "1" approved, "2" rejected.
	 */
	private static final String[] statusCodes = { "-1", "0", "1", "2" };
	private static final String[] statusLabels = { "全部", "未审批", "同意", "驳回" };

	/**
	 * Returns the shared arrays themselves, so a caller that changes them changes them for every
	 * later caller.
	 */
	public static String[][] getStatusOptions() {
		return new String[][] { statusCodes, statusLabels };
	}

	/**
	 * 为圆形头像添加阴影
	 */
	public static Bitmap addPhotoShadow(Context context) {
		// The source is the cached round avatar, so the shadow follows whatever getUserPhoto
		// returns.
		Bitmap circle = getUserPhoto(context);
		int width = circle.getWidth();
		int height = circle.getHeight();

		float min = width < height ? height : width;
		float stroke = min * 0.008f;

		// Example: a 200 px avatar gives a stroke of 1.6, truncated to 1, and a canvas side of 200
		// + 6 + 1 + 15 = 222.
		Bitmap shadowImage32 = Bitmap.createBitmap((int) min + 6 + (int) stroke
				+ 15, (int) min + 6 + (int) stroke + 15, Config.ARGB_8888);
		final Canvas canvas = new Canvas(shadowImage32);
		canvas.drawColor(Color.WHITE);

		Paint ptBlur = new Paint();
		BlurMaskFilter bmfBlur = new BlurMaskFilter(5,
				BlurMaskFilter.Blur.INNER);
		ptBlur.setColor(Color.DKGRAY);
		ptBlur.setMaskFilter(bmfBlur);
		// 取源bitmap的alpha分量图像
		Bitmap bitmapAlpha = circle.extractAlpha(ptBlur, null);
		// 合成阴影图片并绘制
		final RectF shadowRect = new RectF(6, 6, (int) min + 6 + (int) stroke
				+ 15, (int) min + 6 + (int) stroke + 15);
		// The blurred alpha mask is scaled to side plus stroke, then stretched into the rect from
		// 6 to 222 in dark gray, so it sits offset down and right.
		canvas.drawBitmap(Bitmap.createScaledBitmap(bitmapAlpha,
				(int) min + (int) stroke, (int) min + (int) stroke, false),
				null, shadowRect, ptBlur);

		Paint p = new Paint();
		p.setStyle(Style.FILL);
		p.setColor(0xFFFFFFFF);
		// White disc of diameter side + 15 from the top-left corner (215 px for a 200 px avatar),
		// with a black 1 px outline.
		canvas.drawCircle((min + 15) / 2, (min + 15) / 2, (min + 15) / 2, p);

		p = new Paint();
		p.setColor(Color.BLACK);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeMiter(10);
		p.setAntiAlias(true);
		canvas.drawCircle((min + 15) / 2, (min + 15) / 2, (min + 15 - 1) / 2, p);

		// The avatar is drawn at (8, 8), inside the white disc and ahead of the shadow.
		canvas.drawBitmap(circle, 8, 8, null);
		return shadowImage32;
	}

	public static Bitmap decodePhotoFile(String photoFilePath) {
		Logger.log("getDefaultPhoto", photoFilePath);
		Bitmap photo = null;
		// A null or empty path returns null. An unreadable file also yields null from decodeFile.
		if (!TextUtils.isEmpty(photoFilePath)) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoFilePath, options);
			// The measured bounds and a 480 × 480 target choose the subsampling factor, which
			// keeps large photos from using full-size memory.
			options.inSampleSize = AppInitializer.calculateInSampleSize(options, 480, 480);
			options.inJustDecodeBounds = false;
			photo = BitmapFactory.decodeFile(photoFilePath, options);
		}
		return photo;
	}
}
