package com.elvetec.newcare.adapater;

import android.content.Context;

import com.elvetec.newcare.bean.WatchMessageResuletbean;

import java.util.ArrayList;

/**
 * Watch add/delete message history (group 3): a tap opens the watch. Row binding in MessageHistoryAdapater.
 */
public class WatchMessageAdapater extends MessageHistoryAdapater<WatchMessageResuletbean> {

    public WatchMessageAdapater(ArrayList<WatchMessageResuletbean> list, Context c) {
        super(list, c);
    }

    @Override
    long createTime(WatchMessageResuletbean item) {
        return item.getCreateTime();
    }

    @Override
    String message(WatchMessageResuletbean item) {
        return item.getMessage();
    }
}
