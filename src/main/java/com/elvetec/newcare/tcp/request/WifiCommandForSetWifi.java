/*
 * The WifiCommand of a set-WiFi request. It pairs the step's OrderID with the SSID and passphrase
 * content that the camera should join.
 */
package com.elvetec.newcare.tcp.request;

/** {"OrderID":"StepNN","ReqContent":{"SSID":..,"PassPhrase":..}} */
public class WifiCommandForSetWifi {
    private String OrderID;
    private ReqContentForSetWifi ReqContent;

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public void setReqContentForSetWifi(ReqContentForSetWifi reqContent) {
        ReqContent = reqContent;
    }
}
