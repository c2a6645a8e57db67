/*
 * Shows one image with a title: a local file path from the intent is decoded and shown at once,
 * otherwise the image is fetched from a URL on a background thread whose results reach the screen
 * through ImageViewHandler.
 */
package com.zalterio.iapp.hr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.base.ActionItem;

import java.io.File;

public class ImageViewActivity extends TitleBarActivity {

    protected Handler imageHandler = new ImageViewHandler(this);

    /**
     * Posts message 0 before starting the download thread, so the handler sees it ahead of
     * anything the thread posts.
     */
    protected void loadRemoteImage(String imageUrl) {
        imageHandler.sendEmptyMessage(0);
        ImageDownloadTask imageTask = new ImageDownloadTask(this, imageUrl);
        ImageLoadThread imageThread = new ImageLoadThread(this, imageTask);
        imageThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view);
        initBar(new ActionItem(), null);

        String imageUrl = getIntent().getStringExtra("imageUrl");
        String imageName = getIntent().getStringExtra("imageName");
        String localPath = getIntent().getStringExtra("image-local-path");

        // A local path wins over the URL; the title becomes the file name, and decodeFile gives a
        // null bitmap if the file can't be decoded.
        if (localPath != null) {
            File file = new File(localPath);
            TextView titleView = (TextView) findViewById(R.id.tv_imageTitle);
            titleView.setText(file.getName());
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            ImageView imageView = (ImageView) findViewById(R.id.iv_image);
            imageView.setImageBitmap(bitmap);
        } else {
            TextView titleView = (TextView) findViewById(R.id.tv_imageTitle);
            titleView.setText(imageName);
            // An empty URL closes the screen instead of loading.
            if (imageUrl.length() == 0) {
                finish();
            } else {
                loadRemoteImage(imageUrl);
            }
        }
    }
}
