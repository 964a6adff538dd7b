/*
 * Holds a status code, a message and a list of named attributes, each with its own list of named
 * values.
 */
package com.alvimex.sekt.bean;

import java.util.List;

public class AttrsInfo {
    public int code;
    public String message;
    public List<Data> data;

    public class Data{
        public String id;
        public String name;
        public List<ValueC> values;
    }

    public class ValueC{
        public String attrId;
        public String attrValueId;
        public String name;
    }

}
