/*
 * Describes what a payment buys; being Serializable, it can travel in an Intent extra or a Bundle.
 */
package com.alvimex.sekt.bean;

import java.io.Serializable;

/**
 * What a payment buys: a course or a VIP plan, with its price.
 */
public class ProductionBean implements Serializable {
    private String id;
    private String name;
    private String thumb;
    /**
     * thumb alone has no setter, so only data filled from outside sets it.
     */
    private float price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
