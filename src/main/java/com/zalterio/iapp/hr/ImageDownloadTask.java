package com.zalterio.iapp.hr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.zalterio.util.AppConfig;
import com.zalterio.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image on the ImageLoadThread and hands the Bitmap to the activity's image handler
 * as message 4; a failed download or decode sends null. A url without "http" is taken as relative
 * to the image server.
 */
class ImageDownloadTask implements Runnable {
    final ImageViewActivity activity;
    final String url;

    ImageDownloadTask(ImageViewActivity activity, String url) {
        this.activity = activity;
        this.url = url.startsWith("http") ? url : AppConfig.getImageBaseUrl() + url;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(60 * 1000);
            InputStream in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            Logger.log(this, url + " " + e);
        }
        Message.obtain(activity.imageHandler, 4, bitmap).sendToTarget();
    }
}
