/*
 * Adds one price string and a list of PmsPhoneProducts to the shared return code and message; both
 * stay null until set.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * 话费产品查询的返回
 */
public class PrepaidPhoneProductQueryResponseDTO extends BaseRepsonseDTO {
    private String inprice;//实际支付价格
    private List<PmsPhoneProducts> list;//可选的充值产品

    public String getInprice() {
        return inprice;
    }

    public void setInprice(String inprice) {
        this.inprice = inprice;
    }

    public List<PmsPhoneProducts> getList() {
        return list;
    }

    public void setList(List<PmsPhoneProducts> list) {
        this.list = list;
    }
}
