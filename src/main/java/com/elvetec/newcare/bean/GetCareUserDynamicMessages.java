/*
 * Holds one message record: time text and body, a TS value, ID, logo and type codes, and the
 * sender's and receiver's IDs, phones, real names and head photos. It also holds a read flag and a
 * voice path with a VoiceMins count. Every method reads or writes exactly one field with no
 * validation, so unset fields keep Java defaults (null, 0 or false). Fields declared below their
 * accessors behave like the ones above, since field order in Java does not affect access.
 */
package com.elvetec.newcare.bean;

/**
 * Unlike the Serializable beans alongside it, this class does not implement Serializable, so
 * ObjectOutputStream rejects its instances as it stands.
 */
public class GetCareUserDynamicMessages {

	String MessageTime;
	String Message;
	long TS;
	String MessageID;
	/**
	 * MessageLogo and MessageType are plain int codes; an unset one reads as 0, which callers
	 * cannot tell apart from an explicit 0.
	 */
	int MessageLogo;
	int MessageType;
	String SendUserHeadPhoto;
	String ReceiveUserHeadPhoto;
	int SendUserID;
	String SendUserPhone;
	String SendUserRealName;
	int ReceiveUserID;
	/**
	 * The accessors are isRead and setRead, so accessor-based mapping names this property read,
	 * while field-based mapping uses IsRead.
	 */
	boolean IsRead;

	public boolean isRead() {
		return IsRead;
	}

	public void setRead(boolean isRead) {
		IsRead = isRead;
	}

	public String getMessageID() {
		return MessageID;
	}

	public void setMessageID(String messageID) {
		MessageID = messageID;
	}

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

	String VoicePath;
	int VoiceMins;

	public int getMessageLogo() {
		return MessageLogo;
	}

	public void setMessageLogo(int messageLogo) {
		MessageLogo = messageLogo;
	}

	public int getMessageType() {
		return MessageType;
	}

	public void setMessageType(int messageType) {
		MessageType = messageType;
	}

	public String getSendUserHeadPhoto() {
		return SendUserHeadPhoto;
	}

	public void setSendUserHeadPhoto(String sendUserHeadPhoto) {
		SendUserHeadPhoto = sendUserHeadPhoto;
	}

	public String getReceiveUserHeadPhoto() {
		return ReceiveUserHeadPhoto;
	}

	public void setReceiveUserHeadPhoto(String receiveUserHeadPhoto) {
		ReceiveUserHeadPhoto = receiveUserHeadPhoto;
	}

	public int getSendUserID() {
		return SendUserID;
	}

	public void setSendUserID(int sendUserID) {
		SendUserID = sendUserID;
	}

	public String getSendUserPhone() {
		return SendUserPhone;
	}

	public void setSendUserPhone(String sendUserPhone) {
		SendUserPhone = sendUserPhone;
	}

	public String getSendUserRealName() {
		return SendUserRealName;
	}

	public void setSendUserRealName(String sendUserRealName) {
		SendUserRealName = sendUserRealName;
	}

	public int getReceiveUserID() {
		return ReceiveUserID;
	}

	public void setReceiveUserID(int receiveUserID) {
		ReceiveUserID = receiveUserID;
	}

	public String getReceiveUserPhone() {
		return ReceiveUserPhone;
	}

	public void setReceiveUserPhone(String receiveUserPhone) {
		ReceiveUserPhone = receiveUserPhone;
	}

	public String getReceiveUserRealName() {
		return ReceiveUserRealName;
	}

	public void setReceiveUserRealName(String receiveUserRealName) {
		ReceiveUserRealName = receiveUserRealName;
	}

	String ReceiveUserPhone;
	String ReceiveUserRealName;

	public String getMessageTime() {
		return MessageTime;
	}

	public void setMessageTime(String messageTime) {
		MessageTime = messageTime;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public long getTS() {
		return TS;
	}

	public void setTS(long tS) {
		TS = tS;
	}

}
