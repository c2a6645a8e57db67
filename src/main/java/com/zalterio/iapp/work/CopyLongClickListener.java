/*
 * Copies the text of a long-pressed phone or email field to the clipboard held by its
 * ContactViewHolder. It then shows a toast with a message chosen by which field was pressed.
 */
package com.zalterio.iapp.work;

import android.view.View;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.util.ToastUtils;

class CopyLongClickListener implements View.OnLongClickListener {

	final ContactViewHolder holder;
	
	CopyLongClickListener(ContactViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public boolean onLongClick(View v) {
		TextView textView = (TextView) v;
		String text = textView.getText().toString();
		
		// Any other view id gets an empty toast message.
		String info = "";
		if (v.getId() == R.id.item_email) {
			info = "已复制邮件地址";
		} else if (v.getId() == R.id.item_phone) {
			info = "已复制手机号码";
		}
		// No copy happens before the holder's initView has set the clipboard, but the toast still
		// shows.
		if (null != holder.clipboard)
			holder.clipboard.setText(text);
		ToastUtils.showToast(v.getContext(), info);
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
