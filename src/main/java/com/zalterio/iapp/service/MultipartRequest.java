/*
 * Builds a POST body of a 4-byte big-endian JSON length, then the JSON parameters, then the raw
 * bytes of every file back to back. buildFileBytes reads the files and adds a FileLengthList array
 * to params, giving each file's size in the same order. getBody therefore calls it before
 * buildJsonBytes so that the serialized JSON includes the list.
 */
package com.zalterio.iapp.service;

import com.zalterio.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MultipartRequest extends PostRequest {
	JSONObject params;
	File files[];

	public MultipartRequest(String path, JSONObject params, File files[]) {
		// The string body given to PostRequest is params before FileLengthList is added; getBody
		// builds the real body from params instead.
		super(path, params.toString());
		this.params = params;
		this.files = files;

	}

	// big-endian 4-byte encoding of an int
	public static byte[] intToBytes(int value) {
		// For example, 300 gives the bytes 0, 0, 1, 44.
		byte src[] = new byte[4];
		src[0] = (byte) ((value >> 24) & 0xFF);
		src[1] = (byte) ((value >> 16) & 0xFF);
		src[2] = (byte) ((value >> 8) & 0xFF);
		src[3] = (byte) (value & 0xFF);
		return src;
	}
	byte[] readFileBytes(final File file) {
		// Reads the whole file in 1 KB chunks. The result stays an empty array if opening or
		// reading throws an IOException.
		byte[] array = new byte[0];
		try (FileInputStream fis = new FileInputStream(file)) {
			byte[] buffer = new byte[1024];
			ByteArrayBuffer bab = new ByteArrayBuffer(fis.available());
			while (true) {
				int len = fis.read(buffer);
				if (len == -1) {
					break;
				}
				bab.append(buffer, 0, len);
			}
			array = bab.toByteArray();
			bab.clear();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return array;
	}

	@Override
	public byte[] getBody() {
		// Called only for its logging; the bytes it returns are discarded.
		super.getBody();//ignore body

		// For example, 20 JSON bytes and files of 5 and 7 bytes give a 36-byte body: 0, 0, 0, 20,
		// then the JSON, then the 12 file bytes.
		byte[] fileBytes = buildFileBytes();
		byte[] jsonBytes = buildJsonBytes();
		int jLen = jsonBytes.length;
		Logger.log(this, "" + jLen);
		byte[] jLens = intToBytes(jLen);
		byte[] bytes;
		// Null means files was null or the list could not be set, and the body then has no file
		// section. An empty files array gives a zero-length file part and so the same bytes.
		if (fileBytes == null) {
			bytes = new byte[4 + jLen];
			System.arraycopy(jLens, 0, bytes, 0, 4);
			System.arraycopy(jsonBytes, 0, bytes, 4, jLen);
			Logger.log(this, "jsonBytes:" + jsonBytes.length + "--noFile");
		} else {
			bytes = new byte[4 + jLen + fileBytes.length];
			System.arraycopy(jLens, 0, bytes, 0, 4);
			System.arraycopy(jsonBytes, 0, bytes, 4, jLen);
			System.arraycopy(fileBytes, 0, bytes, 4 + jLen, fileBytes.length);
			Logger.log(this, "jsonBytes:" + jsonBytes.length + "--fileBytes:" + fileBytes.length);
		}
		return bytes;
	}

	byte[] buildJsonBytes() {
		Logger.log(this, params.toString());
		// Encoded with the platform default charset, and jLen counts these bytes, not characters.
		return params.toString().getBytes();
	}

	byte[] buildFileBytes() {
		byte[] fileBytes = null;
		JSONArray lengths = new JSONArray();
		if (files == null) {
			try {
				// Even without files the JSON gets an empty FileLengthList. put replaces any
				// earlier value, so repeated getBody calls do not stack lists.
				params.put("FileLengthList", lengths);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			byte[][] fileContents = new byte[files.length][];
			int length = 0;
			for (int i = 0; i < files.length; i++) {
				lengths.put(files[i].length());
				fileContents[i] = readFileBytes(files[i]);
				length += fileContents[i].length;
			}

			try {
				params.put("FileLengthList", lengths);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			fileBytes = new byte[length];
			int position = 0;
			for (int i = 0; i < fileContents.length; i++) {
				byte[] bytes = fileContents[i];
				int len = bytes.length;
				System.arraycopy(bytes, 0, fileBytes, position, len);
				position += len;
			}
		}
		return fileBytes;
	}
}
