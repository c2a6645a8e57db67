/*
 * Thread that runs the given Runnable and keeps a reference to its ImageViewActivity.
 */
package com.zalterio.iapp.hr;

class ImageLoadThread extends Thread {
    final ImageViewActivity activity;

    ImageLoadThread(ImageViewActivity activity, Runnable target) {
        super(target);
        this.activity = activity;
    }
}
