package com.zalterio.iapp;

import java.util.Iterator;
import java.util.Set;

import com.zalterio.util.Logger;

class PushResultCallback implements cn.jpush.android.api.TagAliasCallback {
    final LoginHandler parent;

    PushResultCallback(LoginHandler loginHandler) {
        this.parent = loginHandler;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        StringBuffer result = new StringBuffer();
        result.append(responseCode);
        result.append("\n");
        result.append(alias);
        result.append("\n");
        Iterator<String> it = tags.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String tag = it.next();
            result.append(tag);
            result.append("\n");
        }
        Logger.log(this, result.toString());
    }
}
