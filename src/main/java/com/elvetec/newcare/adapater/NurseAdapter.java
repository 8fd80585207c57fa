/*
 * Supplies each GetNurseMessageBean's creation time and message text to MessageHistoryAdapater's
 * shared row binding, which shows the caller's own list, so pages appended to it appear after
 * notifyDataSetChanged.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;

import com.elvetec.newcare.bean.GetNurseMessage.GetNurseMessageBean;

import java.util.ArrayList;

/**
 * Nurse-robot add/delete message history (group 13). Row binding in MessageHistoryAdapater.
 */
public class NurseAdapter extends MessageHistoryAdapater<GetNurseMessageBean> {

    public NurseAdapter(ArrayList<GetNurseMessageBean> list, Context c) {
        super(list, c);
    }

    @Override
    long createTime(GetNurseMessageBean item) {
        // Must be epoch milliseconds, because the row shows it through utils.LongtoStr.
        return item.getCreateTime();
    }

    @Override
    String message(GetNurseMessageBean item) {
        return item.getMessage();
    }
}
