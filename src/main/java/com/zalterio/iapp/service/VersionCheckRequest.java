/*
 * Compares the server's latest app version with the installed one and reacts through NetService.
 * When the server's version is newer, it calls handleUpdateNotify with a bundle of download
 * details. When showMessages is set, it also posts the result as a what 2 toast. parseResponse
 * does all of this as side effects and returns null. Version names are compared with
 * versionNumber, and when a name does not parse the integer version codes are compared instead.
 */
package com.zalterio.iapp.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.zalterio.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckRequest extends BaseRequest {
	final NetService service;
	final boolean showMessages;

	VersionCheckRequest(NetService service, String baseUrl, String path, boolean showMessages) {
		super(baseUrl, path);
		this.service = service;
		this.showMessages = showMessages;
	}

	/**
	 * A version name as major.minor, each part a whole number, so 1.10 comes after 1.9; any other
	 * form throws NumberFormatException.
	 */
	static long versionNumber(String name) {
		// For example, 1.10 gives (1 << 32) + 10 = 4294967306 and 1.9 gives 4294967305. A bare 2
		// gives 2 << 32 = 8589934592.
		int dot = name.indexOf('.');
		return dot < 0 ? Long.parseLong(name) << 32
				: (Long.parseLong(name.substring(0, dot)) << 32) + Long.parseLong(name.substring(dot + 1));
	}

	@Override
	public Response parseResponse(String data) {
		ApiResponse apiResponse = new ApiResponse(data);
		int code = apiResponse.getCode();
		String message = apiResponse.getMessage();
		// ApiResponse sets code -1 for an empty or unparsable reply. With showMessages false, the
		// else branch still runs for such a reply.
		if (code == -1 && showMessages) {
			Message.obtain(service.handler, 2, message).sendToTarget();
		} else {
			try {
				// The version fields are read from the top level of the reply, not from its data
				// field.
				JSONObject versionJSON = new JSONObject(data);
				String appName = versionJSON.optString("appName");
				String descript = versionJSON.optString("descript");
				String verName = versionJSON.optString("verName");
				int verCode = versionJSON.optInt("verCode");
				String loadUrl = versionJSON.optString("loadUrl");//外网地址
				String loadUrlIn = versionJSON.optString("loadUrl_in");//内网地址
				PackageManager pm = service.getPackageManager();
				String pkg = service.getPackageName();

				Bundle extras = new Bundle();//传递数据
				extras.putString("type", "update-download");
				extras.putString("loadUrl", loadUrl);
				extras.putString("pkg", pkg);//apk名称
				extras.putString("ver", verName);//提示里的版本号
				extras.putString("vercode", verCode + "");//判断版本更新
				extras.putString("loadUrl_in", loadUrlIn);

				int nowCode = 0;
				try {
					PackageInfo packInfo = pm.getPackageInfo(pkg, PackageManager.GET_META_DATA);
					String nowName = packInfo.versionName;
					// nowCode is set before versionNumber can throw, so the NumberFormatException
					// fallback compares against the installed code. A missing verName reads as an
					// empty string, which fails to parse and takes that fallback; a missing
					// verCode is 0 there, so no update is reported.
					nowCode = packInfo.versionCode;
					long vn = versionNumber(verName);
					long nn = versionNumber(nowName);
					Logger.log(this, "vn:" + vn + "--nn:" + nn);
					if (vn > nn) {
						message = "最新版本：" + verName;
						service.handleUpdateNotify(extras);
					} else {
						message = "暂无版本更新！";
					}
					if (showMessages) {
						Message.obtain(service.handler, 2, message).sendToTarget();
					}
				} catch (PackageManager.NameNotFoundException e) {
					// If the package is not found, nothing is posted and no update is signalled.
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Logger.log(this, "verCode:" + verCode + "--nowCode:" + nowCode);
					if (verCode > nowCode) {
						message = "最新版本：" + verName;
						service.handleUpdateNotify(extras);
					} else {
						message = "暂无版本更新！";
					}
					if (showMessages) {
						Message.obtain(service.handler, 2, message).sendToTarget();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
