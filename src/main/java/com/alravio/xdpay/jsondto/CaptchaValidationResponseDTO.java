package com.alravio.xdpay.jsondto;

/**
 * 获取验证码的返回
 */
public class CaptchaValidationResponseDTO extends BaseRepsonseDTO {
}
