/*
 * Builds the two wifi request objects sent over the TCP channel: one asks for the wifi list, the
 * other sets wifi credentials. Each static method puts a content object inside a command object
 * that carries the order ID, then attaches that command to a request tagged with the wbID. Neither
 * method reads the context parameter.
 */
package com.elvetec.newcare.tcp;

import android.content.Context;

import com.elvetec.newcare.tcp.request.GetWifiListRequest;
import com.elvetec.newcare.tcp.request.ReqContentForGetWifi;
import com.elvetec.newcare.tcp.request.ReqContentForSetWifi;
import com.elvetec.newcare.tcp.request.SetWifiInfoRequest;
import com.elvetec.newcare.tcp.request.WifiCommandForGetWifi;
import com.elvetec.newcare.tcp.request.WifiCommandForSetWifi;
import com.elvetec.newcare.tcp.response.RespContentForGetWifi;

public class TcpRequestClient {

	//获取wifi列表所需要的请求
	public static BaseRequest getWifiListRequest(Context context, String wbID, String orderID) {
		GetWifiListRequest request = new GetWifiListRequest();
		request.setWbID(wbID);
		WifiCommandForGetWifi wifiCommandRequset = new WifiCommandForGetWifi();
		wifiCommandRequset.setOrderID(orderID);
		ReqContentForGetWifi reqContent = new ReqContentForGetWifi();
		// The list request carries only the fixed order "REQ" as its content.
		reqContent.setOrder("REQ");
		wifiCommandRequset.setReqContentForGetWifi(reqContent);
		request.setWifiCommand(wifiCommandRequset);
		return request;
	}
	/**设置wifi的状态*/
	public static BaseRequest setWifiInfoRequest(Context context, String wbID, RespContentForGetWifi currentWifiInfo, String password,
												 String orderID) {
		SetWifiInfoRequest request = new SetWifiInfoRequest();
		request.setWbID(wbID);
		WifiCommandForSetWifi wifiCommandRequset = new WifiCommandForSetWifi();
		wifiCommandRequset.setOrderID(orderID);
		ReqContentForSetWifi reqContent = new ReqContentForSetWifi();
		// Only the SSID is copied from the current wifi info, so currentWifiInfo must not be null
		// or this line throws.
		reqContent.setSsid(currentWifiInfo.getSsid());
		reqContent.setPassPhrase(password);
		wifiCommandRequset.setReqContentForSetWifi(reqContent);
		request.setWifiCommand(wifiCommandRequset);
		return request;
	}
}
