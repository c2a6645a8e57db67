/*
 * List record for one HR or OA flow entry, read once from a JSON object with its text fields
 * trimmed. It creates its own row holder, is passed through a Bundle as a Serializable, and
 * carries a photo bitmap that HrItemHolder sets on bind.
 */
package com.zalterio.iapp.hr;

import android.graphics.Bitmap;
import android.text.TextUtils;

import org.json.JSONObject;

import com.zalterio.iapp.UserSession;
import com.zalterio.iapp.base.ClickableItemHolder;
import com.zalterio.iapp.base.ClickableRecord;

public class HrItem implements ClickableRecord {
    private String id;
    private String name;
    /** 申请类型 **/
    private String flowName;

    private String createTime; // 申请时间
    private String type;
    private String flowSource;
    private String flowId;
    private String procsId;
    /**
     * Marked transient so the bitmap is left out of serialization; an item read back from a Bundle
     * has a null bitmap until it is bound again.
     */
    private transient Bitmap bitmap;

    public HrItem(JSONObject json) {
        // optString returns an empty string for a missing key, so no field is ever null and trim
        // cannot throw.
        id = json.optString("ID").trim();
        name = json.optString("FName").trim();
        // An empty FName falls back to the signed-in employee's name, so HrItemHolder also shows
        // the user's photo for such items.
        if (TextUtils.isEmpty(name))
            name = UserSession.getInstance().getEmployeeName();
        createTime = json.optString("CreateTime").trim();
        type = json.optString("FType").trim();
        flowName = json.optString("FlowName").trim();
        flowId = json.optString("FlowId").trim();
        // FlowSource decides the routing in HrItemClickListener: "EHR" opens the leave, trip or
        // fill screens, and "OA" opens the detail page.
        flowSource = json.optString("FlowSource").trim();
        procsId = json.optString("ProcsId").trim();
    }

    @Override
    public ClickableItemHolder createHolder() {
        return createItemHolder();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public HrItemHolder createItemHolder() {
        return new HrItemHolder();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFlowName() {
        return flowName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getType() {
        return type;
    }

    public String getFlowSource() {
        return flowSource;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getProcsId() {
        return procsId;
    }
    public Bitmap getBitmap() {
        return bitmap;
    }
}
