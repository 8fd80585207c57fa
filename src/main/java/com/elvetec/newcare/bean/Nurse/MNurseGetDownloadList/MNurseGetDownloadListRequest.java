/*
 * Holds a result string, a result message, a long TS and a list of DownloadMusicListBean entries,
 * each reached through a plain getter and setter.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList;

import java.util.ArrayList;

public class MNurseGetDownloadListRequest {
    /**
     * These fields carry no access modifier, so code in this package can read or write them
     * directly, bypassing the accessors.
     */
    String Result;
    long TS;
    String ResultMessage;
    /**
     * Starts as an empty list, so getReturnValue gives a non-null list unless setReturnValue is
     * passed null.
     */
    ArrayList<DownloadMusicListBean> ReturnValue=new ArrayList<DownloadMusicListBean>();

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public ArrayList<DownloadMusicListBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<DownloadMusicListBean> returnValue) {
        ReturnValue = returnValue;
    }
}
