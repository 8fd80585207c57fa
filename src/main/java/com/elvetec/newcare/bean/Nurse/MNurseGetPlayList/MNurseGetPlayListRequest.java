/*
 * Holds a result string, a result message, a long TS and a list of DownloadMusicListBean entries
 * imported from the MNurseGetDownloadList package.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetPlayList;

import com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList.DownloadMusicListBean;

import java.util.ArrayList;

public class MNurseGetPlayListRequest {
    /**
     * No access modifier, so classes in this package can read or write these fields directly.
     */
    String Result;
    long TS;
    String ResultMessage;
    /**
     * Starts as an empty list, so getReturnValue returns a non-null list unless setReturnValue was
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
