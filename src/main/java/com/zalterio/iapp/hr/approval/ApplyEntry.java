/*
 * Base for approvable entries: holds the integer status that subclasses assign and holders color
 * by.
 */
package com.zalterio.iapp.hr.approval;

import java.io.Serializable;

import com.zalterio.iapp.base.Record;

public abstract class ApplyEntry implements Record , Serializable{
    int status;

    public int getStatus() {
        return status;
    }
}
