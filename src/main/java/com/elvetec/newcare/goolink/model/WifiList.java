/*
 * Gson model of one saved Wi-Fi entry. The JSON key SavedWifiSSID maps to the field SavedWifiName,
 * so the accessor names differ from the key, while ID and SavedWifiPassword map to fields of the
 * same name.
 */
package com.elvetec.newcare.goolink.model;

import com.google.gson.annotations.SerializedName;

public class WifiList {
    @SerializedName("ID")
    private int ID;
    @SerializedName("SavedWifiSSID")
    private String SavedWifiName;
    @SerializedName("SavedWifiPassword")
    private String SavedWifiPassword;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getSavedWifiName() {
        return SavedWifiName;
    }

    public void setSavedWifiName(String savedWifiName) {
        SavedWifiName = savedWifiName;
    }

    public String getSavedWifiPassword() {
        return SavedWifiPassword;
    }

    public void setSavedWifiPassword(String savedWifiPassword) {
        SavedWifiPassword = savedWifiPassword;
    }
}
