/*
 * Callbacks that BaseService keeps in its listener list: control replies, talk responses,
 * connection type changes, video and audio buffers with their sizes, and connect and disconnect
 * events.
 */
package com.elvetec.newcare.goolink.listener;

import com.elvetec.newcare.goolink.model.ReceiveModel;

public interface ChannelListener {
    void onIOCtrlByMenu(byte[] ioBuffer, ReceiveModel receiveModel, int size);
    void onTalkingResp(int avChannel, int error);
    void onConnectTypeChanged(int connectType);
    void onVideoData(byte[] videoBuffer, int size, int videoDataInfo, int timeStamp, boolean isIFrame);
    void onAudioData(byte[] audioBuffer, int size, int audioDataInfo);
    void onConnected(int avIndex, String ip, int port, int connectType);
    void onDisconnected(int avIndex, int errorId);
}
