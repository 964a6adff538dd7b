/*
 * Annotation type whose fields are implicitly public static final and name two payment types.
 */
package com.alvimex.sekt.bean;

public @interface PayType {
    String ALI_PAY = "alipay";
    String WECHAT_PAY = "wechatpay";

}
