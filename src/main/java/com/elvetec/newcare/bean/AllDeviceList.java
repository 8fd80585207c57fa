/*
 * Pairs two lists, one of GetCareUserDevicesResuletBean entries and one of CameraBean entries,
 * each null until its setter runs.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class AllDeviceList
{
	ArrayList<GetCareUserDevicesResuletBean> WatchList;
	ArrayList<CameraBean> CameraList;
	public ArrayList<GetCareUserDevicesResuletBean> getWatchList()
	{
		return WatchList;
	}
	/**
	 * Both setters keep the passed list itself, so adding to or removing from it afterwards
	 * changes what the getter returns.
	 */
	public void setWatchList(ArrayList<GetCareUserDevicesResuletBean> watchList)
	{
		WatchList = watchList;
	}
	public ArrayList<CameraBean> getCameraList()
	{
		return CameraList;
	}
	public void setCameraList(ArrayList<CameraBean> cameraList)
	{
		CameraList = cameraList;
	}
	

}
