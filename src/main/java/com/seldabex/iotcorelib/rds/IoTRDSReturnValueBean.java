/*
 * One named service entry of the reply; T is the type Gson builds for each addrs element.
 */
package com.seldabex.iotcorelib.rds;

import java.util.ArrayList;

public class IoTRDSReturnValueBean<T> {
    /**
     * name : message-pub
     * eff : 0
     * addrs : []
     */
    public String name;
    public String eff;
    public ArrayList<T> addrs;
}
