package com.alvimex.sekt.bean;

import java.util.ArrayList;

/**
 * VIP plans with the rights they give.
 */
public class VipList {
    private ArrayList<VipInfo> vips;
    private ArrayList<Right> rights;

    public ArrayList<VipInfo> getVips() {
        return vips;
    }

    public ArrayList<Right> getRights() {
        return rights;
    }
}
