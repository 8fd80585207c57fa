/*
 * Holds one reminder entry: a Message text, a HealthDiaryID string and two long values, TS and
 * CreateTime.
 */
package com.elvetec.newcare.bean;

public class HealthRecordMessageResuletbean {

    long TS;


    long CreateTime;

    /**
     * 提醒信息
     */
    String Message;

    String HealthDiaryID;

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    /**
     * A primitive long, so an unset value reads as 0.
     */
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
     * A String, the same type as DiaryID in HealthDiaryGetRecordResulet.
     */
    public String getHealthDiaryID() {
        return HealthDiaryID;
    }

    public void setHealthDiaryID(String healthDiaryID) {
        HealthDiaryID = healthDiaryID;
    }
}
