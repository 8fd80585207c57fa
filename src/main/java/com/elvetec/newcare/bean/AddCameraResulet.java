/*
 * Mutable holder for sixteen camera fields, each read and replaced through a plain get/set pair
 * with no validation or copying. It has the same field list as Camera, except that the hardware
 * version here is named Hversion where Camera uses BrandHversion. Code that copies values between
 * the two classes has to map that one pair by hand.
 */
package com.elvetec.newcare.bean;

public class AddCameraResulet
{
	String CameraID;
	String Named;
	String Brand;
	/**
	 * Both version fields are primitive longs, so an unset version reads as 0 rather than null,
	 * and a caller cannot tell a missing version from a real 0.
	 */
	long Hversion;
	long FVersion;
	String HInfo;
	String FInfo;
	String CameraSSID;
	String CameraPassword;
	/**
	 * The String fields from here on default to null until their setter runs, and getters hand
	 * back that null unchanged.
	 */
	String SN;
	String GoolinkID;
	String FtpPassword;
	String GoolinkPassword;
	String BiVerKey;
	String BindingKey;
	String MessageKey;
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
	public String getBrand()
	{
		return Brand;
	}
	public void setBrand(String brand)
	{
		Brand = brand;
	}
	/**
	 * The accessor is spelled getHversion with a lower-case v, while the neighbouring field uses
	 * getFVersion, so code that looks these up by name must use each spelling exactly.
	 */
	public long getHversion()
	{
		return Hversion;
	}
	public void setHversion(long hversion)
	{
		Hversion = hversion;
	}
	public long getFVersion()
	{
		return FVersion;
	}
	public void setFVersion(long fVersion)
	{
		FVersion = fVersion;
	}
	public String getHInfo()
	{
		return HInfo;
	}
	public void setHInfo(String hInfo)
	{
		HInfo = hInfo;
	}
	public String getFInfo()
	{
		return FInfo;
	}
	public void setFInfo(String fInfo)
	{
		FInfo = fInfo;
	}
	public String getCameraSSID()
	{
		return CameraSSID;
	}
	public void setCameraSSID(String cameraSSID)
	{
		CameraSSID = cameraSSID;
	}
	public String getCameraPassword()
	{
		return CameraPassword;
	}
	public void setCameraPassword(String cameraPassword)
	{
		CameraPassword = cameraPassword;
	}
	public String getSN()
	{
		return SN;
	}
	public void setSN(String sN)
	{
		SN = sN;
	}
	public String getGoolinkID()
	{
		return GoolinkID;
	}
	public void setGoolinkID(String goolinkID)
	{
		GoolinkID = goolinkID;
	}
	public String getFtpPassword()
	{
		return FtpPassword;
	}
	public void setFtpPassword(String ftpPassword)
	{
		FtpPassword = ftpPassword;
	}
	public String getGoolinkPassword()
	{
		return GoolinkPassword;
	}
	public void setGoolinkPassword(String goolinkPassword)
	{
		GoolinkPassword = goolinkPassword;
	}
	public String getBiVerKey()
	{
		return BiVerKey;
	}
	public void setBiVerKey(String biVerKey)
	{
		BiVerKey = biVerKey;
	}
	public String getBindingKey()
	{
		return BindingKey;
	}
	public void setBindingKey(String bindingKey)
	{
		BindingKey = bindingKey;
	}
	public String getMessageKey()
	{
		return MessageKey;
	}
	public void setMessageKey(String messageKey)
	{
		MessageKey = messageKey;
	}
}
