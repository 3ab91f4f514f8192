package com.alravio.xdpay.jsondto;

/**
 * 加油卡刷卡消费的返回：字段与加油卡账户支付的返回相同
 */
public class ComeOnPaymentCardConsumptionResponseDTO extends ComeOnPaymentCardAccountResponseDTO {
}
