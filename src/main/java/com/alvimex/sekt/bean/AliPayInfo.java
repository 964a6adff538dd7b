/*
 * Holds a status code, a message and a nested record with an Alipay order string and a group-buy
 * order number.
 */
package com.alvimex.sekt.bean;

import java.io.Serializable;

public class AliPayInfo implements Serializable{
    public int code;
    public String message;
    public Data data;

    public class Data implements Serializable {
        public String type;
        public String aliOrder;
        public String groupBuyOrderNo;
    }
}
