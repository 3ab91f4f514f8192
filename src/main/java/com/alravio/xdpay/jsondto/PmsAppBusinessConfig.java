/*
 * Holds one business code string; because the class is Serializable, a list of these can go into
 * an intent extra.
 */
package com.alravio.xdpay.jsondto;

import java.io.Serializable;

/**
 * 代理商开通的业务配置，随 intent 的 list 传给首页
 */
public class PmsAppBusinessConfig implements Serializable {
    private String businessCode;//业务编码

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }
}
