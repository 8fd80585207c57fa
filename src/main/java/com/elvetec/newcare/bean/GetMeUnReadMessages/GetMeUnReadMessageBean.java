package com.elvetec.newcare.bean.GetMeUnReadMessages;

/**
 * One message group of the home tab (GetMeUnReadMessage and the care-tab list). IsRead 1 means
 * the group has unread messages and NoReadCount how many. Logo: 1 plus, 2 watch, 3 camera,
 * 4 remind, 5 sign, 6 permission, 7 nurse.
 */
public class GetMeUnReadMessageBean {
    //paging cursor of the next request
    long TS;
    String MessageID;
    String Title;
    String Message;
    String DeviceOwnerHeadPhoto;
    String DeviceID;
    int IsRead;
    int GroupType;
    int NoReadCount;
    int Logo;

    public String getMessageID() {
        return MessageID;
    }

    public String getTitle() {
        return Title;
    }

    public String getMessage() {
        return Message;
    }

    public String getDeviceOwnerHeadPhoto() {
        return DeviceOwnerHeadPhoto;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public int getGroupType() {
        return GroupType;
    }

    public int getNoReadCount() {
        return NoReadCount;
    }

    public void setNoReadCount(int noReadCount) {
        NoReadCount = noReadCount;
    }

    /**
     * The unread count has one key, NoReadCount; HomeMeAdapter clears it under this name.
     */
    public void setUnReadCount(int unReadCount) {
        NoReadCount = unReadCount;
    }

    public int getLogo() {
        return Logo;
    }
}
