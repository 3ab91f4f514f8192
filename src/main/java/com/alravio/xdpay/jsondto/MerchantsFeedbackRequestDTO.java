/*
 * Carries one feedback text string through a getter and setter; it starts null.
 */
package com.alravio.xdpay.jsondto;

public class MerchantsFeedbackRequestDTO {
    /**
     * 反馈意见
     */
    private String opinon;

    public String getOpinon() {
        return opinon;
    }

    public void setOpinon(String opinon) {
        this.opinon = opinon;
    }
}
