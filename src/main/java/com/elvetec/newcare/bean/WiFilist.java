/*
 * Holds a raw List, so element types are not checked at compile time.
 */
package com.elvetec.newcare.bean;

import java.util.List;

public class WiFilist {
    List list;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
