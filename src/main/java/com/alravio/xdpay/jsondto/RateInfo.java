/*
 * Holds a rate and its rate type as strings, and implements Serializable so the object can be
 * written out whole with Java serialization.
 */
package com.alravio.xdpay.jsondto;

import java.io.Serializable;

/**
 * 费率
 */
public class RateInfo implements Serializable {
    private String rate;//费率
    private String rateType;//费率类型

    public String getRate() {
        return rate;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }
}
