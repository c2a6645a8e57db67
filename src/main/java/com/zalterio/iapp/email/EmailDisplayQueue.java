/*
 * Queues message ranges as skip-and-count pairs and, on each run, loads the oldest one through the
 * receiver activity's loadMessages.
 */
package com.zalterio.iapp.email;

import java.util.Vector;

class EmailDisplayQueue implements Runnable {
    final EmailReceiverActivity activity;

    public EmailDisplayQueue(EmailReceiverActivity activity) {
        this.activity = activity;
        pending = new Vector<int[]>();
    }

    volatile Vector<int[]> pending;

    public void enqueue(int skip, int count) {
        pending.add(new int[]{skip, count});
    }

    @Override
    public void run() {
        // Load the oldest queued range, then drop it from the queue.
        try {
            int[] range = pending.get(0);
            int skip = range[0];
            int count = range[1];
            activity.loadMessages(skip, count);
            // Removed only after a successful load, so a range whose load throws stays at the head
            // for the next run; an empty queue throws at get(0), and that is only printed.
            pending.remove(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
