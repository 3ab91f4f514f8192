/*
 * Key and value pair; the no-argument constructor leaves both null, while the other constructor
 * fills both at once.
 */
package com.alravio.xdpay.jsondto;

/**
 * 选择列表的一项：key 为代码，value 为显示的名称
 */
public class ItemInfo {
    private String key;//代码
    private String value;//名称

    public ItemInfo() {
    }

    /**
     * Stores both arguments as given, including null.
     */
    public ItemInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
