package com.elvetec.newcare.goolink.model;

/**
 * A message from the camera, e.g. a reply {"Header":"200","MsgType":"ADDSAVEDWIFI"} or a push
 * {"Header":"FWDLFINISH","Status":0}. Field names are the JSON keys, so both JsonUtil
 * (UPPER_CAMEL_CASE) and a plain Gson read the same keys. For a push the services copy the
 * non-numeric Header into MsgType.
 */
public class ReceiveModel {
    private String Header;
    private String MsgType;
    private int Status;

    public String getHeader() {
        return Header;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public int getStatus() {
        return Status;
    }
}
