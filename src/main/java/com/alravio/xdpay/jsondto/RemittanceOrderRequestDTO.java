/*
 * Combines the payee's account, bank and name with a payment type, a swipe type and a nested
 * swipe-data object. Every value except dto is a string stored unchecked. setDto keeps the
 * reference it receives, so later changes to that card-data object show through this request.
 */
package com.alravio.xdpay.jsondto;

/**
 * 转账汇款下单的请求
 */
public class RemittanceOrderRequestDTO {
    private String brushType;//刷卡类型
    /**
     * The account number and bank are stored separately, and nothing checks that the account
     * belongs to that bank.
     */
    private String collectAccNo;//收款账号
    private String collectBankId;//收款银行id
    private String collectBankName;//收款银行名称
    private String collectName;//收款人姓名
    /**
     * Shares its type with the dto field of GasCardOrderRequestDTO, so changing that type affects
     * both requests.
     */
    private BrushCalorieOfConsumptionRequestDTO dto;//刷卡信息
    private String payType;//支付方式

    public String getBrushType() {
        return brushType;
    }

    public String getCollectAccNo() {
        return collectAccNo;
    }

    public String getCollectBankId() {
        return collectBankId;
    }

    public String getCollectBankName() {
        return collectBankName;
    }

    public String getCollectName() {
        return collectName;
    }

    public BrushCalorieOfConsumptionRequestDTO getDto() {
        return dto;
    }

    public String getPayType() {
        return payType;
    }

    public void setBrushType(String brushType) {
        this.brushType = brushType;
    }

    public void setCollectAccNo(String collectAccNo) {
        this.collectAccNo = collectAccNo;
    }

    public void setCollectBankId(String collectBankId) {
        this.collectBankId = collectBankId;
    }

    public void setCollectBankName(String collectBankName) {
        this.collectBankName = collectBankName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
        this.dto = dto;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
