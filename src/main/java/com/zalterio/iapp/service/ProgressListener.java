package com.zalterio.iapp.service;

import java.io.File;

public interface ProgressListener {
	void onProgress(int per, int all, File file);
}
