package com.alvimex.sekt.bean;

/**
 * One VIP plan. check marks the server's default plan; selected is the user's current choice.
 */
public class VipInfo {
    private String id;
    private String name;
    private double price;
    private double originPrice;
    private boolean check;
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
