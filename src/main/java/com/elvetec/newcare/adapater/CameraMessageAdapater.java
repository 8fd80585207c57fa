package com.elvetec.newcare.adapater;

import android.content.Context;

import com.elvetec.newcare.bean.CameraMessageResuletbean;

import java.util.ArrayList;

/**
 * Camera add/delete message history (group 7): a tap opens the camera's live view. Row binding in MessageHistoryAdapater.
 */
public class CameraMessageAdapater extends MessageHistoryAdapater<CameraMessageResuletbean> {

    public CameraMessageAdapater(ArrayList<CameraMessageResuletbean> list, Context c) {
        super(list, c);
    }

    @Override
    long createTime(CameraMessageResuletbean item) {
        return item.getCreateTime();
    }

    @Override
    String message(CameraMessageResuletbean item) {
        return item.getMessage();
    }
}
