package com.zalterio.iapp;

import java.util.Iterator;
import java.util.Set;

import com.zalterio.util.Logger;

class PushResultCallback implements cn.jpush.android.b.h {
    final LoginHandler parent;

    PushResultCallback(LoginHandler loginHandler) {
        this.parent = loginHandler;
    }

    @Override
    public void a(int paramInt, String paramString, Set paramSet) {
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(paramInt);
        localStringBuffer.append("\n");
        localStringBuffer.append(paramString);
        localStringBuffer.append("\n");
        Iterator it = paramSet.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String str = (String) it.next();
            localStringBuffer.append(str);
            localStringBuffer.append("\n");
        }
        Logger.log(this, localStringBuffer.toString());
    }
}
