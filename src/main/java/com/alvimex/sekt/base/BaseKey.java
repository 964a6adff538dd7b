/*
 * Constants shared by callers: an event key, a link parameter prefix and three sekt-scheme link
 * values.
 */
package com.alvimex.sekt.base;

public interface BaseKey {
    String KEY_EVENT_SHARE = "key_event_share";
    //扩展链接参数key
    String KEY_TYPE = "type=";
    //分类
    String KEY_CLASSIFY = "sekt://classify";
    //排行榜
    String KEY_RANKING_LIST = "sekt://ranking_list";
    //优惠
    String KEY_DISCOUNT = "sekt://discount";
}
