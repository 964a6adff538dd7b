package com.alvimex.sekt.event;

/**
 * 消息总线-支付事件
 */

public class PayEvent {

}
