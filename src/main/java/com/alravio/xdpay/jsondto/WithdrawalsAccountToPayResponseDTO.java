package com.alravio.xdpay.jsondto;

/**
 * 提现账户支付的返回：字段与个人付款账户支付的返回相同
 */
public class WithdrawalsAccountToPayResponseDTO extends PersonalPaymenAccountToPayResponseDTO {
}
