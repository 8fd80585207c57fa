package com.elvetec.newcare.bean;

/**
 * CHANGESAVEDWIFI: makes the camera join one of its saved networks (SavedWifiID, SavedWifiSSID,
 * SavedWifiPassword). The same items as the other saved-Wi-Fi commands.
 */
public class ChangeWifiSend extends SetWifiSend {
}
