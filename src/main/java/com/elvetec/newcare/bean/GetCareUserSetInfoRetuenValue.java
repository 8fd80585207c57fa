/*
 * Holds one care user's settings record: whether it is a self-care entry or a replacer, and the
 * care user's name, region, sex, ID number, ID, phone and head photo. It also holds the logged-in
 * user's ID, phone, photo and name, a Named string, and ten permission flags. Five My flags cover
 * the user's own info, device, reminds and health data, and five His flags cover the same actions
 * on another user; true grants the action. Every method reads or writes one field with no checks.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM computes one from the class structure, so adding or
 * removing any of these fields makes earlier serialized copies unreadable.
 */
public class GetCareUserSetInfoRetuenValue implements Serializable{

	boolean IsCareMe;// 是否设自我设置 true自我设置
	boolean IsReplacer;// 是否代看的用户
	String CareUserRealName;// 姓名
	String CareUserRegion;// 地区
	/**
	 * CareUserSex is an int code with no mapping here; an unset value reads as 0.
	 */
	int CareUserSex;// 性别
	String CareUserIDNumber;// 用户注册身份证号码
	int LoginUserID;// 登陆用户ID
	String LoginUserPhone;// 登陆用户电话
	String LoginUserHeadPhoto;// 登陆用户头像
	String LoginUserRealName;// 登陆用户姓名
	/**
	 * CareUserID identifies the user the settings describe and is kept apart from LoginUserID;
	 * both are ints that read 0 when unset.
	 */
	int CareUserID;// 注册用户ID
	String CareUserPhone;// 注册用户电话
	String Named;
	String CareUserHeadPhoto;// 注册用户头像
	/**
	 * Flags default to false, so a record whose permissions were never set denies every action to
	 * a caller that treats true as permission.
	 */
	boolean EditMyInfo;// 我的设置--修改自己信息 true可以，false不可以
	boolean ViewMyDevice;// 我的设置--查看自己设备信息
	boolean EditMyRemind;// 我的设置--编辑自己提醒内容
	boolean ViewMyHealthData;// 我的设置--查看自己健康数据
	boolean EditMyHealthData;// 我的设置--编辑自己健康数据
	/**
	 * Only the EditMyInfo and EditHisInfo comments spell out the true/false meaning, but all ten
	 * flags are plain booleans returned unchanged by their is-getters.
	 */
	boolean EditHisInfo;// 关爱他人--编辑他人信息，false不可以
	boolean ViewHisDevice;// 关爱他人--查看他人设备信息
	boolean EditHisRemind;// 关爱他人--编辑他人提醒内容
	boolean ViewHisHealthData;// 关爱他人--查看他人健康数据
	boolean EditHisHealthData;// 关爱他人--编辑他人健康数据

	/**
	 * Boolean accessors drop the Is prefix, so isCareMe and isReplacer map to the properties
	 * careMe and replacer under accessor-based mapping, while the fields stay IsCareMe and
	 * IsReplacer.
	 */
	public boolean isCareMe() {
		return IsCareMe;
	}

	public void setCareMe(boolean isCareMe) {
		IsCareMe = isCareMe;
	}

	public boolean isReplacer() {
		return IsReplacer;
	}

	public void setReplacer(boolean isReplacer) {
		IsReplacer = isReplacer;
	}

	public String getCareUserRealName() {
		return CareUserRealName;
	}

	public void setCareUserRealName(String careUserRealName) {
		CareUserRealName = careUserRealName;
	}

	public String getCareUserRegion() {
		return CareUserRegion;
	}

	public void setCareUserRegion(String careUserRegion) {
		CareUserRegion = careUserRegion;
	}

	public int getCareUserSex() {
		return CareUserSex;
	}

	public void setCareUserSex(int careUserSex) {
		CareUserSex = careUserSex;
	}

	public String getCareUserIDNumber() {
		return CareUserIDNumber;
	}

	public void setCareUserIDNumber(String careUserIDNumber) {
		CareUserIDNumber = careUserIDNumber;
	}

	public int getLoginUserID() {
		return LoginUserID;
	}

	public void setLoginUserID(int loginUserID) {
		LoginUserID = loginUserID;
	}

	public String getLoginUserPhone() {
		return LoginUserPhone;
	}

	public void setLoginUserPhone(String loginUserPhone) {
		LoginUserPhone = loginUserPhone;
	}

	public String getLoginUserHeadPhoto() {
		return LoginUserHeadPhoto;
	}

	public void setLoginUserHeadPhoto(String loginUserHeadPhoto) {
		LoginUserHeadPhoto = loginUserHeadPhoto;
	}

	public String getLoginUserRealName() {
		return LoginUserRealName;
	}

	public void setLoginUserRealName(String loginUserRealName) {
		LoginUserRealName = loginUserRealName;
	}

	public int getCareUserID() {
		return CareUserID;
	}

	public void setCareUserID(int careUserID) {
		CareUserID = careUserID;
	}

	public String getCareUserPhone() {
		return CareUserPhone;
	}

	public void setCareUserPhone(String careUserPhone) {
		CareUserPhone = careUserPhone;
	}

	public String getNamed() {
		return Named;
	}

	public void setNamed(String named) {
		Named = named;
	}

	public String getCareUserHeadPhoto() {
		return CareUserHeadPhoto;
	}

	public void setCareUserHeadPhoto(String careUserHeadPhoto) {
		CareUserHeadPhoto = careUserHeadPhoto;
	}

	public boolean isEditMyInfo() {
		return EditMyInfo;
	}

	public void setEditMyInfo(boolean editMyInfo) {
		EditMyInfo = editMyInfo;
	}

	public boolean isViewMyDevice() {
		return ViewMyDevice;
	}

	public void setViewMyDevice(boolean viewMyDevice) {
		ViewMyDevice = viewMyDevice;
	}

	public boolean isEditMyRemind() {
		return EditMyRemind;
	}

	public void setEditMyRemind(boolean editMyRemind) {
		EditMyRemind = editMyRemind;
	}

	public boolean isViewMyHealthData() {
		return ViewMyHealthData;
	}

	public void setViewMyHealthData(boolean viewMyHealthData) {
		ViewMyHealthData = viewMyHealthData;
	}

	public boolean isEditMyHealthData() {
		return EditMyHealthData;
	}

	public void setEditMyHealthData(boolean editMyHealthData) {
		EditMyHealthData = editMyHealthData;
	}

	public boolean isEditHisInfo() {
		return EditHisInfo;
	}

	public void setEditHisInfo(boolean editHisInfo) {
		EditHisInfo = editHisInfo;
	}

	public boolean isViewHisDevice() {
		return ViewHisDevice;
	}

	public void setViewHisDevice(boolean viewHisDevice) {
		ViewHisDevice = viewHisDevice;
	}

	public boolean isEditHisRemind() {
		return EditHisRemind;
	}

	public void setEditHisRemind(boolean editHisRemind) {
		EditHisRemind = editHisRemind;
	}

	public boolean isViewHisHealthData() {
		return ViewHisHealthData;
	}

	public void setViewHisHealthData(boolean viewHisHealthData) {
		ViewHisHealthData = viewHisHealthData;
	}

	public boolean isEditHisHealthData() {
		return EditHisHealthData;
	}

	public void setEditHisHealthData(boolean editHisHealthData) {
		EditHisHealthData = editHisHealthData;
	}

}
