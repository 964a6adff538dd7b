/*
 * Holds one pair of attribute id and attribute value id.
 */
package com.alvimex.sekt.bean;

public class AttrInfo {
    public String attrId;
    public String attrValueId;
}
