/*
 * Mutable holder for one video packet: its bytes, whether it is a key frame, its timestamp and its
 * frame index, all set and read through plain accessors with no checks.
 */
package com.elvetec.newcare.goolink.model;

/**
 * Class used to represent a nalu packet.
 *
 */
public class NaluInfo {
    protected byte[] data;
    protected boolean isIFrame;
    protected int timestamp;
    protected int frameIndex;

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Keeps the caller's array reference itself, so later changes to that array show through
     * getData.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isIFrame() {
        return isIFrame;
    }

    public void setIFrame(boolean IFrame) {
        isIFrame = IFrame;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

}
