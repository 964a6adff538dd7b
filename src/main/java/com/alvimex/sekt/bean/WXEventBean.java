package com.alvimex.sekt.bean;

/**
 * Sticky EventBus message about WeChat flows: "2000" logged in, "3000" shared, "6000" phone bound.
 */
public class WXEventBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
