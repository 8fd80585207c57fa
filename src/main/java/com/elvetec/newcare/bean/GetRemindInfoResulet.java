/*
 * Holds one reminder record: who set it and for whom, its text or voice content, the devices it
 * targets, suspend and repeat flags, the repeat cycle, times and a remark. It only stores values.
 * Every getter returns its field as is, and every setter overwrites it with no checks or
 * conversion, so the code that fills the object decides which fields are meaningful. Implementing
 * Serializable lets an instance be written with Java serialization, provided the element objects
 * in its lists can be serialized too.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRemindInfoResulet implements Serializable {

    /**
     * Fields have package access, so other classes in com.elvetec.newcare.bean can read or change
     * them without the accessors. String and list fields stay null until set. Unset int, long and
     * boolean fields read as 0 or false, which cannot be told apart from a real 0 or false.
     */
    String RemindID;
    int RemindType;

    int RemindSetUserID;

    String RemindSetUserName;

    String RemindSetUserPhone;

    int RemindToUserID;

    String RemindToUserName;

    String RemindToUserNamed;

    String RemindSetUserNamed;

    /**
     * This is a single String, whereas RemindOriginalRemindTimes below holds a list of strings.
     * The class does not link the two, so keeping them consistent is up to the code that fills the
     * object.
     */
    String RemindOriginalNowRemindTimes;
    String RemindToUserPhone;

    String RemindToUserHeadPhoto;

    int RemindContentType;

    String RemindContent;

    int RemindVoiceMins;

    String RemindVoiceFilePath;
    /**
     * Each list field keeps the reference passed to its setter, so later changes the caller makes
     * to that list show through the getter. The getter hands out that same list, not a copy.
     */
    ArrayList<GetRemindInfoResuletBean> RemindDeviceArray;
    /**
     * These are accessed through isSuspend/setSuspend and isRepeat/setRepeat, whose property names
     * (suspend, repeat) differ from the field names. Anything that maps by accessor name therefore
     * sees different keys than anything that maps by field name.
     */
    boolean IsSuspend;
    boolean IsRepeat;
    ArrayList<String> RemindOriginalRemindTimes;
    ArrayList<Integer> RepeatCycle;
    /**
     * Stored as a long with no unit conversion. An object whose setter was never called reports 0.
     */
    long  AppointedTime;
    String RemindRemark;

    public String getRemindToUserNamed() {
        return RemindToUserNamed;
    }

    public void setRemindToUserNamed(String remindToUserNamed) {
        RemindToUserNamed = remindToUserNamed;
    }

    public String getRemindSetUserNamed() {
        return RemindSetUserNamed;
    }

    public void setRemindSetUserNamed(String remindSetUserNamed) {
        RemindSetUserNamed = remindSetUserNamed;
    }

    public String getRemindOriginalNowRemindTimes() {
        return RemindOriginalNowRemindTimes;
    }

    public void setRemindOriginalNowRemindTimes(String remindOriginalNowRemindTimes) {
        RemindOriginalNowRemindTimes = remindOriginalNowRemindTimes;
    }

    public String getRemindID() {
        return RemindID;
    }

    public void setRemindID(String remindID) {
        RemindID = remindID;
    }

    public int getRemindType() {
        return RemindType;
    }

    public void setRemindType(int remindType) {
        RemindType = remindType;
    }

    public int getRemindSetUserID() {
        return RemindSetUserID;
    }

    public void setRemindSetUserID(int remindSetUserID) {
        RemindSetUserID = remindSetUserID;
    }

    public String getRemindSetUserName() {
        return RemindSetUserName;
    }

    public void setRemindSetUserName(String remindSetUserName) {
        RemindSetUserName = remindSetUserName;
    }

    public String getRemindSetUserPhone() {
        return RemindSetUserPhone;
    }

    public void setRemindSetUserPhone(String remindSetUserPhone) {
        RemindSetUserPhone = remindSetUserPhone;
    }

    public int getRemindToUserID() {
        return RemindToUserID;
    }

    public void setRemindToUserID(int remindToUserID) {
        RemindToUserID = remindToUserID;
    }

    public String getRemindToUserName() {
        return RemindToUserName;
    }

    public void setRemindToUserName(String remindToUserName) {
        RemindToUserName = remindToUserName;
    }

    public String getRemindToUserPhone() {
        return RemindToUserPhone;
    }

    public void setRemindToUserPhone(String remindToUserPhone) {
        RemindToUserPhone = remindToUserPhone;
    }

    public String getRemindToUserHeadPhoto() {
        return RemindToUserHeadPhoto;
    }

    public void setRemindToUserHeadPhoto(String remindToUserHeadPhoto) {
        RemindToUserHeadPhoto = remindToUserHeadPhoto;
    }

    public int getRemindContentType() {
        return RemindContentType;
    }

    public void setRemindContentType(int remindContentType) {
        RemindContentType = remindContentType;
    }

    public String getRemindContent() {
        return RemindContent;
    }

    public void setRemindContent(String remindContent) {
        RemindContent = remindContent;
    }

    public int getRemindVoiceMins() {
        return RemindVoiceMins;
    }

    public void setRemindVoiceMins(int remindVoiceMins) {
        RemindVoiceMins = remindVoiceMins;
    }

    public String getRemindVoiceFilePath() {
        return RemindVoiceFilePath;
    }

    public void setRemindVoiceFilePath(String remindVoiceFilePath) {
        RemindVoiceFilePath = remindVoiceFilePath;
    }

    public ArrayList<GetRemindInfoResuletBean> getRemindDeviceArray() {
        return RemindDeviceArray;
    }

    public void setRemindDeviceArray(ArrayList<GetRemindInfoResuletBean> remindDeviceArray) {
        RemindDeviceArray = remindDeviceArray;
    }

    public boolean isSuspend() {
        return IsSuspend;
    }

    public void setSuspend(boolean suspend) {
        IsSuspend = suspend;
    }

    public boolean isRepeat() {
        return IsRepeat;
    }

    public void setRepeat(boolean repeat) {
        IsRepeat = repeat;
    }

    public ArrayList<String> getRemindOriginalRemindTimes() {
        return RemindOriginalRemindTimes;
    }

    public void setRemindOriginalRemindTimes(ArrayList<String> remindOriginalRemindTimes) {
        RemindOriginalRemindTimes = remindOriginalRemindTimes;
    }

    public ArrayList<Integer> getRepeatCycle() {
        return RepeatCycle;
    }

    public void setRepeatCycle(ArrayList<Integer> repeatCycle) {
        RepeatCycle = repeatCycle;
    }

    public long getAppointedTime() {
        return AppointedTime;
    }

    public void setAppointedTime(long appointedTime) {
        AppointedTime = appointedTime;
    }

    public String getRemindRemark() {
        return RemindRemark;
    }

    public void setRemindRemark(String remindRemark) {
        RemindRemark = remindRemark;
    }
}
