/*
 * Runs one send from the editor screen off the UI thread. It builds a mail sender from the current
 * account's config if none exists, then sends the recipient text, subject and HTML body. On
 * success it saves the mail in the database and writes its body under files/sent. The outcome goes
 * to the editor's handler as code 1, with the result code in both args.
 */
package com.zalterio.iapp.email;

import android.os.Message;
import android.text.Html;

import com.zalterio.iapp.service.ApiDatabase;
import com.zalterio.mail.MailConfig;
import com.zalterio.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

class MailSendTask implements Runnable {

    final SendClickListener listener;

    MailSendTask(SendClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // The click has set it already, so clicks that arrive later are ignored until the end of run.
        listener.activity.sending = true;
        listener.activity.handler.sendEmptyMessage(-2);

        // The sender is created once and kept on the activity for later sends.
        if (listener.activity.mailSender == null) {
            MailConfig mailCfg = MailConfig.getInstance(listener.activity.getApplicationContext(), listener.activity.currentAccount);
            listener.activity.mailSender = mailCfg.createMailSender();
        }

        // The recipient field's text after htmlToText; the saved record stores it as both sender
        // name and address.
        String toName = listener.activity.htmlToText(listener.activity.receiverEdit.getText());

        // 0 means not configured, 1 sent, -1 failed.
        int what = 0;
        String message = "";

        if (listener.activity.mailSender.isConfigured()) {
            EmailMessage mailMessage = new EmailMessage();
            mailMessage.setSenderName(toName);
            mailMessage.setAddress(toName);
            mailMessage.setSentDate(new Date());
            mailMessage.setSubject(listener.activity.subjectEdit.getText().toString());

            String body = Html.toHtml(listener.activity.contentEdit.getText());
            Logger.log(this, body);
            // In the saved record, the uid field holds the HTML body.
            mailMessage.setUid(body);
            if (listener.activity.mailSender.sendMail(toName, null, mailMessage.getSubject(), body, null)) {
                what = 1;
                message = "发送成功";
                ApiDatabase database = ApiDatabase.getInstance(listener.activity.getApplicationContext());
                long id = database.saveSentEmail(mailMessage);

                // Keep a copy of the sent body, named after its database id.
                File dir = new File(listener.activity.getFilesDir(), "sent");
                // The result is ignored; if the folder cannot be made, opening the file fails and
                // that failure is only printed.
                dir.mkdirs();

                // For example, a saved row with id 42 is written to sent/42.txt.
                try (FileOutputStream fos = new FileOutputStream(new File(dir, id + ".txt"))) {
                    // getBytes uses the platform default charset.
                    fos.write(body.getBytes());
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                what = -1;
                message = "发送失败";
            }
        } else {
            message = "邮箱未设置！";
        }
        Message.obtain(listener.activity.handler, 1, what, what, message).sendToTarget();
        listener.activity.dismissProgress();
        // Reached only if nothing above throws. Otherwise sending stays true.
        listener.activity.sending = false;
    }
}
