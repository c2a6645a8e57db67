/*
 * Background task that runs loadData on a worker thread and reports start, completion and
 * cancellation to a Handler as message codes. The base loadData does no work and returns null, so
 * any actual loading comes from overriding it.
 */
package com.zalterio.iapp.base;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public class LoadTask extends AsyncTask<Void, Void, Void> {

    Handler handler;
    Message message;
    
    public LoadTask(Handler handler) {
        this.handler = handler;
    }

    protected Void loadData(Void... params) {
        return null;
    }

    // Sends the code to the handler: 1 started, 3 done, 4 cancelled
    void sendMessage(int what) {
        message = Message.obtain(handler, what);
        message.sendToTarget();
    }

    /**
     * Called from onPostExecute on the UI thread; it is not called when the task is cancelled.
     */
    protected void notifyDone(Void result) {
        sendMessage(3);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadData(params);
    }

    @Override
    protected void onCancelled() {
        sendMessage(4);
    }

    @Override
    protected void onPostExecute(Void result) {
        notifyDone(result);
    }

    @Override
    protected void onPreExecute() {
        sendMessage(1);
    }

}
