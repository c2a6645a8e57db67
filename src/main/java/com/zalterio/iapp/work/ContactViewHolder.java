/*
 * Binds a Contact to one list row. initView looks up the row's views once and attaches the tap and
 * long-press listeners; bind then fills them for the contact being shown. bind stores the contact
 * as the tag of the phone, email and layout views, which is how ContactActionListener knows which
 * contact was tapped. Long presses go to CopyLongClickListener, which uses the clipboard held
 * here.
 */
package com.zalterio.iapp.work;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;

public class ContactViewHolder implements ClickableItemHolder {
    Contact contact;
    TextView nameView;
    TextView emailView;
    TextView phoneView;
    TextView organizationView;
    TextView callTimeView;
    TextView catalogView;
    View layoutView;
    View emailLayout;
    /**
     * Obtained from the application context on the first initView and reused after that.
     * CopyLongClickListener checks it for null before copying.
     */
    ClipboardManager clipboard = null;
    
    /**
     * Created with the holder so that the phone and email fields share one listener that can reach
     * this holder's clipboard.
     */
    OnLongClickListener longClickListener = new CopyLongClickListener(this);
    
    @Override
    public void initView(View view, OnClickListener onClickListener) {
    	nameView = (TextView) view.findViewById(R.id.item_employeeName);
        catalogView = (TextView) view.findViewById(R.id.item_catalog);
        layoutView = view.findViewById(R.id.layout);
        emailLayout = view.findViewById(R.id.layout_email);

        emailView = (TextView) view.findViewById(R.id.item_email);
        phoneView = (TextView) view.findViewById(R.id.item_phone);
        phoneView.setOnClickListener(onClickListener);
        phoneView.setOnLongClickListener(longClickListener);
        emailView.setOnClickListener(onClickListener);
        emailView.setOnLongClickListener(longClickListener);
        
        organizationView = (TextView) view.findViewById(R.id.item_organization);
        callTimeView = (TextView) view.findViewById(R.id.call_time);
        // Only the first initView fetches the service; later calls keep the existing reference.
        if (this.clipboard == null) {
        	this.clipboard = (ClipboardManager) view.getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
    }
    @Override
    public void bindItem(ClickableRecord item) {
        bind((Contact) item);
    }
    
    public void bind(Contact item) {
        this.contact = item;
        nameView.setText(item.getName());
        phoneView.setText(item.getPhone());
        phoneView.setTag(item);
        emailView.setText(item.getEmail());
        emailView.setTag(item);
        organizationView.setText(item.getOrganization());
        // The initial label shows only when the flag is true. Checking for null before unboxing
        // keeps a null flag from throwing; it hides the label instead.
        if (item.getFlagged()!=null&&item.getFlagged()) {
        	catalogView.setVisibility(View.VISIBLE);
        	catalogView.setText(item.getInitial());
        } else {
        	catalogView.setVisibility(View.GONE);
        }
        layoutView.setTag(item);
        // Both branches set the visibility, so no state from an earlier bind of this holder
        // survives. A null call time hides the field.
        if (item.getCallTime() != null) {
        	callTimeView.setVisibility(View.VISIBLE);
        	callTimeView.setText(item.getCallTime());
        } else {
        	callTimeView.setVisibility(View.GONE);
        }
    }
}
