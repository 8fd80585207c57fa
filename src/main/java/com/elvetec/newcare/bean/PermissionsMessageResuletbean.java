package com.elvetec.newcare.bean;

/**
 * One row of the permission-change message history (GetMeMessageHistory_PurviewChange), which
 * has nothing to open: the time it was made and its text.
 */
public class PermissionsMessageResuletbean {
    long TS;
    long CreateTime;
    String Message;

    public long getTS() {
        return TS;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public String getMessage() {
        return Message;
    }
}
