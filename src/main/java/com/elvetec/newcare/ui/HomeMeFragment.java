package com.elvetec.newcare.ui;

import android.widget.ListAdapter;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.HomeMeAdapter;
import com.elvetec.newcare.bean.GetMeUnReadMessages.GetMeUnReadMessageBean;
import com.elvetec.newcare.bean.RequestUrl;

import java.util.ArrayList;

/**
 * "我的" side of the home tab: the user's own message groups (GetMeUnReadMessage), shown with
 * HomeMeAdapter. Reloads on the local broadcast "HomeMeFlush".
 */
public class HomeMeFragment extends HomeMessageFragment {

    /** Rows left in the list; HomeMeAdapter counts it down on delete. */
    public static int flag_num = 0;
    /** Unread count of this side (NoReadCount of the unread groups). */
    public static int numMe = 0;

    public HomeMeFragment() {
        super(R.layout.fragment_home_me, R.id.home_me_list, R.id.home_me_null, "HomeMeFlush",
                RequestUrl.getGetMeUnReadMessage(), "YOUR_SV_KEY_ME_UNREAD_MESSAGE", "homeme");
    }

    /** Shows the empty placeholder instead of the list. */
    public static void showNullMessage() {
        showNullMessage(HomeMeFragment.class);
    }

    @Override
    ListAdapter adapter(ArrayList<GetMeUnReadMessageBean> list) {
        return new HomeMeAdapter(list, getActivity());
    }

    @Override
    void counted(int rows, int unread) {
        flag_num = rows;
        numMe = unread;
    }
}
