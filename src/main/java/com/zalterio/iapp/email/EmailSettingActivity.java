/*
 * Screen for adding or removing the default mail account. onCreate builds one editor row per
 * formFields entry, then reads the default account from the setting preferences. With a default
 * account, the fields are filled and locked and the bar offers delete; without one, the bar offers
 * save. Once the service is bound and there is no default, loadAccountInfo fetches the employee
 * record, and onMessage code 2 puts its email into the account field.
 */
package com.zalterio.iapp.email;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.TitleBarActivity;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ActionItem;
import com.zalterio.iapp.basic.Employee;
import com.zalterio.iapp.service.ApiDatabase;
import com.zalterio.iapp.service.BaseRequest;
import com.zalterio.mail.MailConfig;
import com.zalterio.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class EmailSettingActivity extends TitleBarActivity {


    /**
     * Empty when no default account is saved; it decides the form mode and whether account info is
     * fetched.
     */
    String defaultAccount;

    // Each row: key, title, input type.
    private static final Object[][] formFields = {
            {"name", "账号", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS},
            {"password", "密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD},
    };

    private View.OnClickListener saveListener = new TestButtonListener(this);
    private View.OnClickListener deleteListener = new DeleteButtonListener(this);

    /**
     * Maps each form field key to its EditText; the map has a raw type, so each lookup needs a
     * cast.
     */
    Map editors;

    View.OnClickListener noOpListener = new NoopClickListener(this);

    /**
     * Sends -2 first, then runs EmailTestTask on a new thread so the check stays off the UI
     * thread.
     */
    void verifyAccount() {
        handler.sendEmptyMessage(-2);
        new Thread(new EmailTestTask(this)).start();
    }

    /**
     * Inflates one editor row per field into the layout with id layoutId and records each EditText
     * under its key. Each clickable item gets its field index as its view id and its field row as
     * its tag; with the two formFields rows, the ids are 0 and 1, and only the password row hides
     * its bottom line.
     */
    public void buildEditors(int layoutId, Object[][] fields, View.OnClickListener clickListener) {


        if (editors == null) {
            editors = new HashMap<String, EditText>();
        } else {
            editors.clear();
        }
        LinearLayout holder = (LinearLayout) findViewById(layoutId);
        LayoutInflater inflater = getLayoutInflater();


        for (int i = 0; i < fields.length; i++) {

            View v = inflater.inflate(R.layout.act_email_editor_item, null);

            ((TextView) v.findViewById(R.id.title)).setText((String) fields[i][1]);
            if (i == fields.length - 1) {
                // remove bottom line of last item.
                v.findViewById(R.id.line).setVisibility(View.GONE);
            }

            EditText editor = (EditText) v.findViewById(R.id.editor);
            editors.put((String) fields[i][0], editor);
            // The third value in each field row must be an Integer input type, or this cast
            // throws.
            editor.setInputType((Integer) fields[i][2]);

            View item = v.findViewById(R.id.item);
            item.setId(i);
            item.setTag(fields[i]);
            item.setOnClickListener(clickListener);

            holder.addView(v);
        }
    }

    void loadAccountInfo() {
        handler.sendEmptyMessage(-2);
        String url = String.format("BaseService.svc/information?id=%s", UserSession.getInstance().getEmployeeId());
        BaseRequest req = new AccountInfoRequest(this, url);
        // AccountInfoCallback posts the parsed Employee back as code 2.
        req.setListener(new AccountInfoCallback(this));
        netService.requestAsync(req);
    }

    @Override
    public void onServiceBound(IBinder service, int status) {
        super.onServiceBound(service, status);
        // Fetched only when there is no default account; with one, the field is already filled and
        // locked.
        if (TextUtils.isEmpty(defaultAccount)) {
            loadAccountInfo();
        }
    }

    /**
     * Removes the default account key, removes that user's stored password when MailConfig returns
     * a config, then clears received emails from the database. The key is read before it is
     * removed so the password can still be found; with no default account, an empty user name is
     * passed on.
     */
    final void clearAccount() {

        handler.sendEmptyMessage(-2);
        SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
        String defaultUser = sp.getString("default", "");
        sp.edit().remove("default").commit();
        MailConfig mailConfig = MailConfig.getInstance(this, defaultUser);
        if (mailConfig != null) {
            mailConfig.removeStoredPassword(defaultUser);
        }

        ApiDatabase database = ApiDatabase.getInstance(this);
        database.clearReceivedEmails();

        dismissProgress();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_email_setting);

        // Must run before the lookups below, which expect the name and password editors to exist.
        buildEditors(R.id.add_setting, formFields, noOpListener);

        EditText addressView = (EditText) editors.get("name");
        SharedPreferences sp = getSharedPreferences("setting", MODE_PRIVATE);
        defaultAccount = sp.getString("default", "");
        if (!TextUtils.isEmpty(defaultAccount)) {
            addressView.setText(defaultAccount);
            addressView.setEnabled(false);

            EditText passwordView = (EditText) editors.get("password");
            passwordView.setText(defaultAccount);
            passwordView.setEnabled(false);
            initBar(new ActionItem(), new ActionItem[]{new ActionItem("删除").setListener(deleteListener)});
        } else {
            // The cursor goes to the start so the user types the name in front of the fixed
            // domain.
            addressView.append("@company.example");
            addressView.setSelection(0);
            initBar(new ActionItem(), new ActionItem[]{new ActionItem("保存").setListener(saveListener)});
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        switch (msg.what) {
            case 1:
                dismissProgress();
                String message = (String) msg.obj;
                ToastUtils.showSimpleToast(getBaseContext(), message);
                // An arg1 of 2 or more closes the screen after the toast; lower values keep it
                // open.
                if (msg.arg1 >= 2) {
                    finish();
                }
                break;
            case 2: {
                Employee employ = (Employee) msg.obj;
                dismissProgress();
                // A null employee, or one without an email, leaves the field unchanged.
                if (employ != null && !TextUtils.isEmpty(employ.getEmail())) {
                    EditText addressEdit = (EditText) editors.get("name");
                    addressEdit.setText(employ.getEmail());
                }
                break;
            }
        }
    }
}
