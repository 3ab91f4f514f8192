/*
 * Supplies a return code and message to each subclass, which also inherits Serializable.
 */
package com.alravio.xdpay.jsondto;

import java.io.Serializable;

/**
 * 返回的公共部分：返回码和返回信息
 */
public class BaseRepsonseDTO implements Serializable {
    /**
     * Boxed, so it is null until set, and comparing it with the int 0 then throws
     * NullPointerException.
     */
    private Integer retCode;//返回码 0成功
    private String retMessage;//返回信息

    public Integer getRetCode() {
        return retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }
}
