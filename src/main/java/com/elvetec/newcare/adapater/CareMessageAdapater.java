package com.elvetec.newcare.adapater;

import android.content.Context;

import com.elvetec.newcare.bean.CareMessageResuletbean;

import java.util.ArrayList;

/**
 * Care-user message history (group 1): a tap opens the person behind the row. Row binding in MessageHistoryAdapater.
 */
public class CareMessageAdapater extends MessageHistoryAdapater<CareMessageResuletbean> {

    public CareMessageAdapater(ArrayList<CareMessageResuletbean> list, Context c) {
        super(list, c);
    }

    @Override
    long createTime(CareMessageResuletbean item) {
        return item.getCreateTime();
    }

    @Override
    String message(CareMessageResuletbean item) {
        return item.getMessage();
    }
}
