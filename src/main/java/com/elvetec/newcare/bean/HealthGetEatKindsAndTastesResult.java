/*
 * Carries two separate string lists, EatKinds and EatTastes; nothing here ties an entry in one
 * list to an entry in the other.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

/**
 * 获取全部饮食种类/饮食味道
 */
public class HealthGetEatKindsAndTastesResult {
    /**
     * 饮食种类
     */
    ArrayList<String> EatKinds;

    /**
     * 饮食味道
     */
    ArrayList<String> EatTastes;

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public ArrayList<String> getEatKinds() {
        return EatKinds;
    }

    public void setEatKinds(ArrayList<String> eatKinds) {
        EatKinds = eatKinds;
    }

    public ArrayList<String> getEatTastes() {
        return EatTastes;
    }

    public void setEatTastes(ArrayList<String> eatTastes) {
        EatTastes = eatTastes;
    }
}
