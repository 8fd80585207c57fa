/*
 * Maps the resource discovery JSON reply; IoTRDSModule treats result 1 as success and reads only
 * the first returnValue entry.
 */
package com.seldabex.iotcorelib.rds;

import java.util.ArrayList;

public class IoTRDSBean<T> {


    /**
     * result : 1
     * msg : success
     * code : 0
     * ts : 1614238328056
     * returnValue : [{"name":"message-pub","eff":"0","addrs":[]}]
     */

    public int result;
    public String msg;
    public float code;
    public long ts;

    public ArrayList<IoTRDSReturnValueBean<T>> returnValue;

}
