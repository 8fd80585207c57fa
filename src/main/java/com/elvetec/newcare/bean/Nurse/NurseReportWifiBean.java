/*
 * Holds UN, AccessToken, NurseID, CareUserID, a list of WifiInfoBean entries, SC and SV, each
 * behind a plain getter and setter, and renders all seven in toString.
 */
package com.elvetec.newcare.bean.Nurse;

import com.elvetec.newcare.bean.Nurse.WifiInfo.WifiInfoBean;

import java.util.ArrayList;

public class NurseReportWifiBean {

    private String UN;
    private String AccessToken;
    private String NurseID;
    private int CareUserID;
    private ArrayList<WifiInfoBean> WifiArray;
    private String SC;
    private String SV;

    @Override
    public String toString() {
        // Concatenates every field in declaration order. A null String prints as null, so an unset
        // UN appears as UN='null'. CareUserID is wrapped in quotes although it is an int, so 5
        // appears as CareUserID='5'. WifiArray prints through ArrayList.toString, which calls
        // toString on each WifiInfoBean, or as null when unset.
        return "NurseReportWifiBean{" +
                "UN='" + UN + '\'' +
                ", AccessToken='" + AccessToken + '\'' +
                ", NurseID='" + NurseID + '\'' +
                ", CareUserID='" + CareUserID + '\'' +
                ", WifiArray=" + WifiArray +
                ", SC='" + SC + '\'' +
                ", SV='" + SV + '\'' +
                '}';
    }

    public String getUN() {
        return UN;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getNurseID() {
        return NurseID;
    }

    public void setNurseID(String nurseID) {
        NurseID = nurseID;
    }

    public int getCareUserID() {
        return CareUserID;
    }

    public void setCareUserID(int careUserID) {
        CareUserID = careUserID;
    }

    public ArrayList<WifiInfoBean> getWifiArray() {
        return WifiArray;
    }

    public void setWifiArray(ArrayList<WifiInfoBean> wifiArray) {
        WifiArray = wifiArray;
    }

    public String getSC() {
        return SC;
    }

    public void setSC(String SC) {
        this.SC = SC;
    }

    public String getSV() {
        return SV;
    }

    public void setSV(String SV) {
        this.SV = SV;
    }
}
