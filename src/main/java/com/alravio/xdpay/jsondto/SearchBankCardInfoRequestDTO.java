package com.alravio.xdpay.jsondto;

/**
 * @类名 : SearchBankCardInfoRequestDTO
 * @描述 : 根据银行卡前六位查询银行卡信息
 */

public class SearchBankCardInfoRequestDTO {
    /**
     * 银行卡前6位
     */
    private String bankCardBeforeSix;

    /**
     * @return the bankCardBeforeSix
     */
    public String getBankCardBeforeSix() {
        return this.bankCardBeforeSix;
    }

    /**
     * @param bankCardBeforeSix the bankCardBeforeSix to set
     */
    public void setBankCardBeforeSix(String bankCardBeforeSix) {
        // Callers supply the first six card digits; no length or digit check is done here.
        this.bankCardBeforeSix = bankCardBeforeSix;
    }
}
