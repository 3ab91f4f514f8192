package com.alravio.xdpay.jsondto;

/**
 * 短信验证码校验的返回
 */
public class MerchantRegisterResponseDTO extends BaseRepsonseDTO {
}
