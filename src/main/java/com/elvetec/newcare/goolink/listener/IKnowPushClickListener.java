/*
 * Single callback receiving a device ID string and an int playFlag.
 */
package com.elvetec.newcare.goolink.listener;

public interface IKnowPushClickListener {
    void onClickBtn(String deviceID, int playFlag);
}
