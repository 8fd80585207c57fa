package com.elvetec.newcare.ui;

import android.widget.ListAdapter;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.HomeCareAdapter;
import com.elvetec.newcare.bean.GetMeUnReadMessages.GetMeUnReadMessageBean;
import com.elvetec.newcare.util.Config;

import java.util.ArrayList;

/**
 * "关爱" side of the home tab: message groups about the people the user cares for
 * (GetCareUserUnReadMessage), shown with HomeCareAdapter. Reloads on the local broadcast
 * "HomeCareFlush".
 */
public class HomeCareFragment extends HomeMessageFragment {

    /** Rows left in the list; HomeCareAdapter counts it down on delete. */
    public static int flag_num = 0;
    /** Unread count of this side (NoReadCount of the unread groups). */
    public static int numCare = 0;

    public HomeCareFragment() {
        super(R.layout.fragment_home_care, R.id.home_care_list, R.id.home_care_null, "HomeCareFlush",
                String.format("%s/api/GetCareUserUnReadMessage?App=Care", Config.OpenUrl),
                "YOUR_SV_KEY_CARE_UNREAD_MESSAGE", "homecare");
    }

    /** Shows the empty placeholder instead of the list. */
    public static void showNullMessage() {
        showNullMessage(HomeCareFragment.class);
    }

    @Override
    ListAdapter adapter(ArrayList<GetMeUnReadMessageBean> list) {
        return new HomeCareAdapter(list, getActivity());
    }

    @Override
    void counted(int rows, int unread) {
        flag_num = rows;
        numCare = unread;
    }
}
