/*
 * Holds one reminder change: a RemindID string, Message and RemindContent texts, and two long
 * values, TS and CreateTime.
 */
package com.elvetec.newcare.bean;

public class RemindChangeResuletBean {


    String RemindID;

    /**
     * 服务器时间戳
     */
    long TS;

    long CreateTime;

    /**
     * 提醒信息
     */
    String Message;

    String RemindContent;

    /**
     * TS and CreateTime are primitive longs, so unset values read as 0.
     */
    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public String getRemindID() {
        return RemindID;
    }

    public void setRemindID(String remindID) {
        RemindID = remindID;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * RemindContent and Message are separate strings; nothing here derives one from the other.
     */
    public String getRemindContent() {
        return RemindContent;
    }

    public void setRemindContent(String remindContent) {
        RemindContent = remindContent;
    }
}
