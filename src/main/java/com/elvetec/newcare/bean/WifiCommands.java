/*
 * Pairs an order ID string with a ReqContents payload. Each is held as given and reached through a
 * getter and a setter.
 */
package com.elvetec.newcare.bean;

public class WifiCommands {
    String OrderID;
    ReqContents ReqContent;



    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public ReqContents getReqContent() {
        return ReqContent;
    }

    public void setReqContent(ReqContents reqContents) {
        ReqContent = reqContents;
    }



}
