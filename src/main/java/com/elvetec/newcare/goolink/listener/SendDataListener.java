/*
 * Send operations that each return an int; BaseService's binder implements them by forwarding to
 * subclass methods.
 */
package com.elvetec.newcare.goolink.listener;

public interface SendDataListener {
    int sendManuData(byte[] data, boolean encrypt);
    int sendManuData(String data, boolean encrypt);
    int sendPTZCmd(int cmd, int num);
    int sendAudioData(int time_ms, byte[] buffer);
    int sendTalkCmd(int cmd);
}
