/*
 * Handler for the image viewer that shows a loaded Bitmap or a failure toast. It is bound to the
 * looper of the thread that constructs it.
 */
package com.zalterio.iapp.hr;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalterio.iapp.R;

class ImageViewHandler extends Handler {
    final ImageViewActivity activity;

    ImageViewHandler(ImageViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Code 0 is passed on as message -2 to activity.handler.
        case 0:
            activity.handler.sendEmptyMessage(-2);
            break;
            
        // Code 4 carries the result. The progress indicator is dismissed first; then a null obj
        // means the load failed, and a non-null obj must be a Bitmap.
        case 4:
            activity.dismissProgress();
            if (msg.obj == null) {
                Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show();
            }else {
                Bitmap bit = (Bitmap) msg.obj;
                ImageView iv = (ImageView) activity.findViewById(R.id.iv_image);
                iv.setImageBitmap(bit);
            }
            break;
            
        // Code 5 shows the same failure toast but does not dismiss the progress indicator.
        case 5:
            Toast.makeText(activity, "获取图片失败", Toast.LENGTH_SHORT).show();
            break;
        }

        super.handleMessage(msg);
    }
};
