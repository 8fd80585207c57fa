/*
 * Mutable holder for a camera entry: ID, name, a wifi-done flag, a long hardware version and an
 * int device type, each behind a plain get/set pair.
 */
package com.elvetec.newcare.bean;

public class CameraBean
{
	String CameraID;
	String Named;
	/**
	 * A primitive boolean that reads false until set.
	 */
	boolean SetWifiCompleted;
	long HardWareVersion;
	public long getHardWareVersion()
	{
		return HardWareVersion;
	}
	public void setHardWareVersion(long hardWareVersion)
	{
		HardWareVersion = hardWareVersion;
	}
	/**
	 * Declared after the first accessor pair. Field order in the source does not change behaviour,
	 * and being an int it defaults to 0.
	 */
	int DeviceType;
	public int getDeviceType()
	{
		return DeviceType;
	}
	public void setDeviceType(int deviceType)
	{
		DeviceType = deviceType;
	}
	public String getCameraID()
	{
		return CameraID;
	}
	public void setCameraID(String cameraID)
	{
		CameraID = cameraID;
	}
	public String getNamed()
	{
		return Named;
	}
	public void setNamed(String named)
	{
		Named = named;
	}
	public boolean isSetWifiCompleted()
	{
		return SetWifiCompleted;
	}
	/**
	 * Because the field name itself starts with Set, the setter reads setSetWifiCompleted.
	 */
	public void setSetWifiCompleted(boolean setWifiCompleted)
	{
		SetWifiCompleted = setWifiCompleted;
	}
	

}
