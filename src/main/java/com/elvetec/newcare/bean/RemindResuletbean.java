/*
 * Holds one entry of a RemindResulet list: a remind ID, two long times (TS and CreateTime), a
 * message text and the SetRemindUserName string, each with its own getter and setter.
 */
package com.elvetec.newcare.bean;

public class RemindResuletbean {
	String RemindID;
	long TS;
	long CreateTime;
	String Message;
	String SetRemindUserName;

	public long getTS() {
		return TS;
	}

	public void setTS(long tS) {
		TS = tS;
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
	 * The doubled "Set" comes from the get/set prefix being added to a field that already starts
	 * with Set.
	 */
	public String getSetRemindUserName() {
		return SetRemindUserName;
	}

	public void setSetRemindUserName(String setRemindUserName) {
		SetRemindUserName = setRemindUserName;
	}
}
