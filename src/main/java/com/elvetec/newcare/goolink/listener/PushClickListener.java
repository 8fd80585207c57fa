/*
 * One callback method taking a device ID and an int playFlag.
 */
package com.elvetec.newcare.goolink.listener;

public interface PushClickListener {
    void onClickBtn(String deviceID, int playFlag);
}
