/*
 * Holds one group-buy offer: an id, the number of users needed, a price and a count of hours, read
 * and changed only through getters and setters.
 */
package com.alvimex.sekt.bean;

import java.io.Serializable;

public class GroupBuyInfoBean implements Serializable {
    private  String id;
    private int  needUserCount;
    /**
     * Kept as a float, while BuyBean keeps its prices as strings.
     */
    private float  price;
    private int  enableHours;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNeedUserCount() {
        return needUserCount;
    }

    public void setNeedUserCount(int needUserCount) {
        this.needUserCount = needUserCount;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getEnableHours() {
        return enableHours;
    }

    public void setEnableHours(int enableHours) {
        this.enableHours = enableHours;
    }
}
