/*
 * Maps a version-update reply with Gson. Each @SerializedName gives the JSON key for its field,
 * and the values are read back through getters.
 */
package com.elvetec.newcare.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerInfoResponse {
    @SerializedName("UpdateVerNum")
    private long UpdateVerNum;

    public long getUpdateVerNum() {
        return UpdateVerNum;
    }

    public void setUpdateVerNum(long updateVerNum) {
        UpdateVerNum = updateVerNum;
    }

    @SerializedName("UpdateMethod")
    private int UpdateMethod;

    public int getUpdateMethod() {
        return UpdateMethod;
    }

    public void setUpdateMethod(int updateMethod) {
        UpdateMethod = updateMethod;
    }

    @SerializedName("Goto")
    private String Goto;

    public String getGoto() {
        return Goto;
    }

    public void setGoto(String aGoto) {
        Goto = aGoto;
    }

    /**
     * The JSON key Files differs from the field name, so only this annotation ties them together.
     * If the key is absent the list stays null, just as the numeric fields stay 0.
     */
    @SerializedName("Files")
    private List<FileListResponse> fileList;

    public void setFileList(List<FileListResponse> fileList) {
        this.fileList = fileList;
    }

    public List<FileListResponse> getFileList() {
        return fileList;
    }
}
