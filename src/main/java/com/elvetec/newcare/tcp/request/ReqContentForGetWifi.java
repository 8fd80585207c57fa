/*
 * Holds the Order value of a WiFi list request's ReqContent.
 */
package com.elvetec.newcare.tcp.request;

public class ReqContentForGetWifi {
    private String Order;

    public void setOrder(String order) {
        Order = order;
    }
}
