package com.elvetec.newcare.bean.GetNurseMessage;

/**
 * One nurse-robot message row (GetMeMessageHistory_Nurse): the device, the time it was made and
 * its text.
 */
public class GetNurseMessageBean {
    //paging cursor of the next request
    long TS;
    long CreateTime;
    String NurseID;
    String Message;

    public long getTS() {
        return TS;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public String getNurseID() {
        return NurseID;
    }

    public String getMessage() {
        return Message;
    }
}
