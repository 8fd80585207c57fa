package com.elvetec.newcare.bean;

import com.elvetec.newcare.goolink.model.SendModel;

/**
 * Command to the camera about one of its saved Wi-Fi networks: ADDSAVEDWIFI sends SavedWifiSSID
 * and SavedWifiPassword, DELSAVEDWIFI the SavedWifiID. Unset items are null and left out of the
 * JSON.
 */
public class SetWifiSend extends SendModel {
    Integer SavedWifiID;
    String SavedWifiSSID;
    String SavedWifiPassword;

    public void setSavedWifiID(int savedWifiID) {
        SavedWifiID = savedWifiID;
    }

    public void setSavedWifiSSID(String savedWifiSSID) {
        SavedWifiSSID = savedWifiSSID;
    }

    public void setSavedWifiPassword(String savedWifiPassword) {
        SavedWifiPassword = savedWifiPassword;
    }
}
