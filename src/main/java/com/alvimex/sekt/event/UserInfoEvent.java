package com.alvimex.sekt.event;

/**
 * 消息总线-用户信息刷新
 */

public class UserInfoEvent {

}
