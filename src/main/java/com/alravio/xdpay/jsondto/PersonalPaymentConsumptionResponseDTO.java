package com.alravio.xdpay.jsondto;

/**
 * 个人付款刷卡消费的返回：字段与加油卡账户支付的返回相同
 */
public class PersonalPaymentConsumptionResponseDTO extends ComeOnPaymentCardAccountResponseDTO {
}
