package com.elvetec.newcare.adapater;

import android.content.Context;

import com.elvetec.newcare.bean.HealthRecordMessageResuletbean;

import java.util.ArrayList;

/**
 * Health-diary message history (group 10): a tap opens the diary entry. Row binding in MessageHistoryAdapater.
 */
public class HealthRecordMessageAdapater extends MessageHistoryAdapater<HealthRecordMessageResuletbean> {

    public HealthRecordMessageAdapater(ArrayList<HealthRecordMessageResuletbean> list, Context c) {
        super(list, c);
    }

    @Override
    long createTime(HealthRecordMessageResuletbean item) {
        return item.getCreateTime();
    }

    @Override
    String message(HealthRecordMessageResuletbean item) {
        return item.getMessage();
    }
}
