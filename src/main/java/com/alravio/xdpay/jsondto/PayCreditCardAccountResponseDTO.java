package com.alravio.xdpay.jsondto;

/**
 * 信用卡还款账户支付的返回：字段与加油卡账户支付的返回相同
 */
public class PayCreditCardAccountResponseDTO extends ComeOnPaymentCardAccountResponseDTO {
}
