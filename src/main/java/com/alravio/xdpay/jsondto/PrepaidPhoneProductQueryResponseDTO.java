package com.alravio.xdpay.jsondto;

/**
 * 话费产品查询的返回
 */
public class PrepaidPhoneProductQueryResponseDTO extends BaseRepsonseDTO {
    private String inprice;//实际支付价格

    public String getInprice() {
        return inprice;
    }

    public void setInprice(String inprice) {
        this.inprice = inprice;
    }
}
