package com.elvetec.newcare.ui;

import android.app.Activity;

import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.ListReturnValue;

/**
 * The chat page of a cared-for person (MChatInterfaceActivity is the user's own). Nothing starts
 * it, so only the two statics its readers use are here; value stays null, and every reader checks
 * for null (MessageListAdapater then uses MChatInterfaceActivity.value, SosActivity the owner
 * check).
 */
public class ChatInterfaceActivity extends Activity {
    /** The logged-in user, read by MessageListAdapater to tell own messages apart. */
    public static GetLoginUserInfoReturnValue value;
    /**
     * The cared-for person, set by CarePersonalMessageActivity from each person page's
     * GetCareUserSetInfo reply; SosActivity lets a replacer (getReplacer()) edit SOS numbers.
     */
    public static ListReturnValue returnValue;
}
