/*
 * The WifiCommand of a WiFi list request. Its JSON key is ReqContent, taken from the field's name,
 * whatever the setter is called.
 */
package com.elvetec.newcare.tcp.request;

/** {"OrderID":"StepNN","ReqContent":{"Order":"REQ"}} */
public class WifiCommandForGetWifi {
    private String OrderID;
    private ReqContentForGetWifi ReqContent;

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public void setReqContentForGetWifi(ReqContentForGetWifi reqContent) {
        ReqContent = reqContent;
    }
}
