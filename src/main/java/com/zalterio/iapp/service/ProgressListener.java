/*
 * Callback for download progress, giving the amount done, the total and the target file.
 */
package com.zalterio.iapp.service;

import java.io.File;

public interface ProgressListener {
	void onProgress(int done, int total, File file);
}
