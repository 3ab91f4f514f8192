/*
 * Extends the shared base response with a batch number, an order number and the QR code content
 * string, each set and read as plain text.
 */
package com.alravio.xdpay.jsondto;

public class CaptchQDCodeResponseDTO extends BaseRepsonseDTO {
    private String batchNo;
    private String orderNumber;
    /**
     * Returned exactly as stored, so it can be passed on to QR rendering unchanged.
     */
    private String twoDimensionContent;

    public String getBatchNo() {
        return batchNo;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getTwoDimensionContent() {
        return twoDimensionContent;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setTwoDimensionContent(String twoDimensionContent) {
        this.twoDimensionContent = twoDimensionContent;
    }
}
