/*
 * Fetches the employee photo path from the API and makes the photo available locally.
 * parseResponse turns the response text into a path and reuses the file already in the image
 * directory if present; otherwise it downloads the file over HTTP and writes it there. Whenever a
 * file is ready, its path is saved and an IMAGE_CHANGE_ACTION broadcast carries it; a non-200 or
 * failed download stores a null path instead. Every path returns null.
 */
package com.zalterio.util;

import android.content.Intent;
import android.text.TextUtils;

import com.zalterio.iapp.service.NetService;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.iapp.service.ApiResponse;
import com.zalterio.iapp.service.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class ImageDownloadTask extends BaseRequest {

	final NetService service;

	ImageDownloadTask(String url, NetService service) {
		super(url);
		this.service = service;
	}

	@Override
	public Response parseResponse(String text) {
		ApiResponse response = new ApiResponse(text);
		// Double quotes are removed from the data before it is used as a path.
		String path = response.getData().replace("\"", "");
		// A code of -1 or an empty path skips all work and only returns null.
		if( !(response.getCode() == -1) && !TextUtils.isEmpty(path)) {
			String url = AppConfig.getImageBaseUrl() + path;
			int pos = path.lastIndexOf("/");
			// pos is the index of the last slash, so fileName keeps that slash: "img/emp/7.jpg"
			// gives "/7.jpg", and a path without a slash is used whole.
			pos = pos < 0 ? 0 : pos;
			String fileName = path.substring(pos);
			String target = AppUtils.getImageDir() + "/" + fileName;
			Logger.log(this, url);
			Logger.log(this, target);
			File photo = new File(target);
			// An existing file is reused without a network request.
			if (photo.exists()) {
				AppUtils.savePhotoPath(service.getApplicationContext(), target);
				Intent change = new Intent(
						"com.zalterio.iapp.IMAGE_CHANGE_ACTION");
				change.putExtra("image-path", target);
				service.getApplicationContext()
						.sendBroadcast(change);
			} else {
				if (!TextUtils.isEmpty(path)) {
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(
								url).openConnection();
						conn.setRequestMethod("GET");
						conn.setDoInput(true);
						conn.setReadTimeout(60 * 1000);
						// Connecting may take up to 6 seconds and each read up to 60.
						conn.setConnectTimeout(6 * 1000);
						Logger.log(this, "[photo-code]=" + conn.getResponseCode());
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							try (InputStream in = conn.getInputStream();
									FileOutputStream output = new FileOutputStream(photo)) {
								int offset = 0;
								// Starts at the size available() reports, which can be 0.
								byte[] data = new byte[in.available()];
								byte[] line = new byte[1024];
								while (true) {
									int readBytes = in.read(line);
									if (readBytes == -1) {
										break;
									}

									// grow the buffer when more arrives than available() reported
									if (offset + readBytes > data.length) {
										// For example, if available() gave 500 and the first read
										// returns 1024, then 0 + 1024 > 500, so data becomes a
										// 1024-byte copy.
										byte[] buf = new byte[offset + readBytes];
										System.arraycopy(data, 0, buf, 0, offset);
										data = buf;
									}

									System.arraycopy(line, 0, data, offset,
											readBytes);
									offset += readBytes;
								}

								// Written only after the whole body is read; try-with-resources
								// closes both streams.
								output.write(data);
								output.flush();
							}

							AppUtils.savePhotoPath(
									service.getApplicationContext(), target);
							Intent change = new Intent(
									"com.zalterio.iapp.IMAGE_CHANGE_ACTION");
							change.putExtra("image-path", target);
							service.getApplicationContext().sendBroadcast(
									change);
							// Returns here so the null path store below runs only when no download
							// succeeded.
							return null;
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						// a download cut short leaves no file for a later run to take as the photo
						photo.delete();
					}
				}
				// Reached on a non-200 code or a caught exception, clearing the saved photo path.
				AppUtils.savePhotoPath(service.getApplicationContext(), null);
			}
		}
		
		return null;
	}
}
