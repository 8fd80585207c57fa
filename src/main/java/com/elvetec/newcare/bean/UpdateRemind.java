/*
 * Carries the full content of one remind for a care user: who it targets, the device IDs, text or
 * voice content, a repeat setting with its cycle, original times, an appointed time, a remark and
 * the remind ID. It also holds the client fields SC, SV, UN and AccessToken. Every field is a
 * plain value with a getter and setter, and none is checked or derived.
 */
package com.elvetec.newcare.bean;

public class UpdateRemind {
	int CareUserID;
	int  RemindType ;//0自己的，1为其他人的
	/**
	 * Plain int that starts at 0; nothing here ties its use to the RemindType value.
	 */
	int RemindToUserID;
	/**
	 * Array fields are stored and returned as the same array object, so a caller changing its
	 * elements after setting it changes this object too.
	 */
	String[] RemindDeviceArray;
	int RemindContentType;//提醒内容类型：1为语音提醒，2为文字提醒。
	String RemindContent;
	/**
	 * RemindVoicePath and RemindVoiceMins sit beside RemindContent; nothing here requires one set
	 * or the other based on RemindContentType.
	 */
	String RemindVoicePath;
	int RemindVoiceMins;
	/**
	 * The accessors isRepeat and setRepeat drop the "Is" from this field's name.
	 */
	boolean IsRepeat;
	/**
	 * RepeatCycle holds int values as given; nothing here checks them or requires them to match
	 * IsRepeat.
	 */
	int[] RepeatCycle;
	String[] RemindOriginalRemindTimes;
	/**
	 * Long value that reads as 0 until set.
	 */
	long AppointedTime;
    String RemindRemark;
    /**
     * Declared with its accessor pair just below it, ahead of the client fields.
     */
    String RemindID;
    public String getRemindID() {
		return RemindID;
	}
	public void setRemindID(String remindID) {
		RemindID = remindID;
	}
	String SC;//SC 客户端应用标识
	String SV;//SV 客户端版本号
	String UN;//UN 客户端用户名
	String AccessToken;

	public String getSc() {
		return SC;
	}

	public void setSc(String sC) {
		SC = sC;
	}

	public String getSv() {
		return SV;
	}

	public void setSv(String sV) {
		SV = sV;
	}

	public String getUN() {
		return UN;
	}

	public void setUN(String uN) {
		UN = uN;
	}

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public int getCareUserID() {
		return CareUserID;
	}

	public void setCareUserID(int careUserID) {
		CareUserID = careUserID;
	}

	public int getRemindType() {
		return RemindType;
	}

	public void setRemindType(int remindType) {
		RemindType = remindType;
	}

	public int getRemindToUserID() {
		return RemindToUserID;
	}

	public void setRemindToUserID(int remindToUserID) {
		RemindToUserID = remindToUserID;
	}

	public String[] getRemindDeviceArray() {
		return RemindDeviceArray;
	}

	public void setRemindDeviceArray(String[] remindDeviceArray) {
		RemindDeviceArray = remindDeviceArray;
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

	public String getRemindVoicePath() {
		return RemindVoicePath;
	}

	public void setRemindVoicePath(String remindVoicePath) {
		RemindVoicePath = remindVoicePath;
	}

	public int getRemindVoiceMins() {
		return RemindVoiceMins;
	}

	public void setRemindVoiceMins(int remindVoiceMins) {
		RemindVoiceMins = remindVoiceMins;
	}

	public boolean isRepeat() {
		return IsRepeat;
	}

	public void setRepeat(boolean repeat) {
		IsRepeat = repeat;
	}

	public int[] getRepeatCycle() {
		return RepeatCycle;
	}

	public void setRepeatCycle(int[] repeatCycle) {
		RepeatCycle = repeatCycle;
	}

	public String[] getRemindOriginalRemindTimes() {
		return RemindOriginalRemindTimes;
	}

	public void setRemindOriginalRemindTimes(String[] remindOriginalRemindTimes) {
		RemindOriginalRemindTimes = remindOriginalRemindTimes;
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
