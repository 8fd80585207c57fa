/*
 * Stores one saved Wi-Fi network: an ID, SSID, password and a used flag. Being Serializable lets
 * it travel as a Java object stream.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

public class WiFiBean implements Serializable{

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape. Changing
     * these fields makes older serialized copies unreadable.
     */
    int ID;
    String SavedWifiSSID;
    String SavedWifiPassword;
    boolean Used;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getSavedWifiSSID() {
        return SavedWifiSSID;
    }

    public void setSavedWifiSSID(String savedWifiSSID) {
        SavedWifiSSID = savedWifiSSID;
    }

    public String getSavedWifiPassword() {
        return SavedWifiPassword;
    }

    public void setSavedWifiPassword(String savedWifiPassword) {
        SavedWifiPassword = savedWifiPassword;
    }

    public boolean isUsed() {
        return Used;
    }

    public void setUsed(boolean used) {
        Used = used;
    }
}
