/*
 * Receives one file entry from JSON through Gson, with each field bound to a key by its
 * SerializedName annotation.
 */
package com.elvetec.newcare.bean;

import com.google.gson.annotations.SerializedName;

public class FileListResponse  {

    /**
     * Gson reads the annotation value rather than the Java field name, so fields such as fileSize
     * and locationUrl can be renamed in Java while the annotation strings must still match the
     * JSON keys exactly.
     */
    @SerializedName("VersionNum")
    private long VersionNum;
    @SerializedName("FileName")
    private String FileName;
    @SerializedName("DisplayNum")
    private String DisplayNum;
    /**
     * A missing FileSize key leaves fileSize at 0 and a missing string key leaves its field null;
     * VersionNum is a long, so numbers beyond the int range are kept.
     */
    @SerializedName("FileSize")
    private int fileSize;
    @SerializedName("CRC")
    private String CRC;
    @SerializedName("LocationUrl")
    private String locationUrl;
    @SerializedName("UploadTime")
    private String uploadTime;

    public long getVersionNum() {
        return VersionNum;
    }

    public void setVersionNum(long VersionNum) {
        this.VersionNum = VersionNum;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getDisplayNum() {
        return DisplayNum;
    }

    public void setDisplayNum(String DisplayNum) {
        this.DisplayNum = DisplayNum;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getCRC() {
        return CRC;
    }

    public void setCRC(String CRC) {
        this.CRC = CRC;
    }

    public String getLocationUrl() {
        return locationUrl;
    }

    public void setLocationUrl(String locationUrl) {
        this.locationUrl = locationUrl;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

}
