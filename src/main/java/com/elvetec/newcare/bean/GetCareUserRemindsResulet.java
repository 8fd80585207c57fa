/*
 * Holds one remind record: who set it (ID, name, phone, Named), the remind ID, type and
 * content-type codes, text content, voice file path and length, a suspend flag, and a list of
 * GetCareUserRemindsResuletbean device entries. GetCareUserRemindsResulets carries a list of these
 * as its ReturnValue. Each method only reads or writes one field.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing an instance also serializes RemindDeviceArray, which succeeds only if every element
 * in it is Serializable as well.
 */
public class GetCareUserRemindsResulet implements Serializable{

	int RemindSetUserID;
	String RemindSetUserName;
	String RemindSetUserPhone;
	String RemindSetUserNamed;
	String RemindID;
	int RemindType;
	int RemindContentType;
	String RemindContent;
	String RemindVoiceFilePath;
	int RemindVoiceMins;
	/**
	 * Exposed as isSuspend and setSuspend, so accessor-based mapping names the property suspend.
	 */
	boolean IsSuspend;
	/**
	 * Starts null, and the getter and setter pass the list reference itself, so callers must check
	 * for null and share any changes they make.
	 */
	ArrayList<GetCareUserRemindsResuletbean> RemindDeviceArray;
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
	public String getRemindSetUserNamed() {
		return RemindSetUserNamed;
	}
	public void setRemindSetUserNamed(String remindSetUserNamed) {
		RemindSetUserNamed = remindSetUserNamed;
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
	public String getRemindVoiceFilePath() {
		return RemindVoiceFilePath;
	}
	public void setRemindVoiceFilePath(String remindVoiceFilePath) {
		RemindVoiceFilePath = remindVoiceFilePath;
	}
	public int getRemindVoiceMins() {
		return RemindVoiceMins;
	}
	public void setRemindVoiceMins(int remindVoiceMins) {
		RemindVoiceMins = remindVoiceMins;
	}
	public boolean isSuspend() {
		return IsSuspend;
	}
	public void setSuspend(boolean isSuspend) {
		IsSuspend = isSuspend;
	}
	public ArrayList<GetCareUserRemindsResuletbean> getRemindDeviceArray() {
		return RemindDeviceArray;
	}
	public void setRemindDeviceArray(
			ArrayList<GetCareUserRemindsResuletbean> remindDeviceArray) {
		RemindDeviceArray = remindDeviceArray;
	}
}
