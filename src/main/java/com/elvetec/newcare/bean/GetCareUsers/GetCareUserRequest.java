package com.elvetec.newcare.bean.GetCareUsers;

import java.util.ArrayList;

/**
 * Reply of GetCareUser: Result, TS, ResultMessage and the list of cared-for people.
 */
public class GetCareUserRequest {
    String Result;
    long TS;
    String ResultMessage;
    /**
     * Starts as an empty list, so a reply without ReturnValue gives size 0 rather than null.
     */
    ArrayList<GetCareUserBean> ReturnValue = new ArrayList<GetCareUserBean>();

    public ArrayList<GetCareUserBean> getReturnValue() {
        return ReturnValue;
    }
}
