/*
 * Mutable holder for sixteen camera fields: identity and brand strings, a hardware and a firmware
 * version as longs with text info for each, wireless credentials, and several ID, password and key
 * strings. Every field is read and replaced through a plain get/set pair with no validation or
 * copying. The field list matches AddCameraResulet except for the hardware version, which is named
 * BrandHversion here and Hversion there.
 */
package com.elvetec.newcare.bean;

public class Camera
{
	String CameraID;
	String Named;
	String Brand;
	/**
	 * The two long version fields default to 0, while every String field defaults to null until
	 * set.
	 */
	long BrandHversion;
	String HInfo;
	long FVersion;
	String FInfo;
	String CameraSSID;
	String CameraPassword;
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
	 * The accessor name follows the field, getBrandHversion, so code that expects getHversion as
	 * on AddCameraResulet will not find it here.
	 */
	public long getBrandHversion()
	{
		return BrandHversion;
	}
	public void setBrandHversion(long brandHversion)
	{
		BrandHversion = brandHversion;
	}
	public String getHInfo()
	{
		return HInfo;
	}
	public void setHInfo(String hInfo)
	{
		HInfo = hInfo;
	}
	public long getFVersion()
	{
		return FVersion;
	}
	public void setFVersion(long fVersion)
	{
		FVersion = fVersion;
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
