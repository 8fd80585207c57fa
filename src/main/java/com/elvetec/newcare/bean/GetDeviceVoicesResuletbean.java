/*
 * Holds one entry of a voices list: a VoicePath string, an int VoiceMins, a long TS, a
 * SendUserHeadPhoto string, a SendUserID int, a MessageID string, and two int fields, IsRead and
 * MessageLogo. Each accessor reads or writes one field directly.
 */
package com.elvetec.newcare.bean;

public class GetDeviceVoicesResuletbean {
    String VoicePath;
    int VoiceMins;
    long TS;
    /**
     * SendUserHeadPhoto and VoicePath are plain strings; nothing here checks their format or
     * content.
     */
    String SendUserHeadPhoto;
    int SendUserID;
    String MessageID;
    /**
     * IsRead is an int rather than a boolean, so any integer can be stored, and its getter is
     * getIsRead rather than the isX form.
     */
    int IsRead;
    int MessageLogo;

    public String getVoicePath() {
        return VoicePath;
    }

    public void setVoicePath(String voicePath) {
        VoicePath = voicePath;
    }

    public int getVoiceMins() {
        return VoiceMins;
    }

    public void setVoiceMins(int voiceMins) {
        VoiceMins = voiceMins;
    }

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public String getSendUserHeadPhoto() {
        return SendUserHeadPhoto;
    }

    public void setSendUserHeadPhoto(String sendUserHeadPhoto) {
        SendUserHeadPhoto = sendUserHeadPhoto;
    }

    public int getSendUserID() {
        return SendUserID;
    }

    public void setSendUserID(int sendUserID) {
        SendUserID = sendUserID;
    }

    public String getMessageID() {
        return MessageID;
    }

    public void setMessageID(String messageID) {
        MessageID = messageID;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public int getMessageLogo() {
        return MessageLogo;
    }

    public void setMessageLogo(int messageLogo) {
        MessageLogo = messageLogo;
    }
}
