/*
 * Row holder for HrItem lists. initView caches the row's photo, name, type, date and status views,
 * and bind fills them and picks the photo.
 */
package com.zalterio.iapp.hr;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalterio.iapp.R;
import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;
import com.zalterio.util.AppUtils;

public class HrItemHolder implements ClickableItemHolder {
    private ImageView photoView;
    private TextView nameView;
    private TextView typeView;
    private TextView dateView;
    private TextView statusView;
    /**
     * Public so HrItemClickListener can read the tapped row's item from the view tag.
     */
    public HrItem item;

    @Override
    public void initView(View holder, View.OnClickListener clickListener) {
        photoView = (ImageView) holder.findViewById(R.id.photo);
        nameView = (TextView) holder.findViewById(R.id.name);
        typeView = (TextView) holder.findViewById(R.id.type);
        dateView = (TextView) holder.findViewById(R.id.date);
        statusView = (TextView) holder.findViewById(R.id.status);
    }

    @Override
    public void bindItem(ClickableRecord item) {
        bind((HrItem) item);
    }

    public void bind(HrItem item) {
        this.item = item;
        nameView.setText(item.getName());
        typeView.setText(item.getFlowName());
        dateView.setText(item.getCreateTime());
        statusView.setText(item.getType());
        // A row whose name equals the signed-in employee's name shows the user's photo, and any
        // other row shows the default photo. Items whose FName was empty took that name, so they
        // also get the user's photo.
        if(item.getName().equals(UserSession.getInstance().getEmployeeName())) {
            item.setBitmap(AppUtils.getUserPhoto(photoView.getContext()));
        }else {
            item.setBitmap(AppUtils.getDefaultPhoto(photoView.getContext()));
        }
        // The bitmap is stored on the item before it is shown, and it is chosen again on every
        // bind.
        photoView.setImageBitmap(item.getBitmap());
    }
}
