package com.alravio.xdpay.jsondto;

/**
 * 修改密码校验的返回
 */
public class ChangePasswordValidationConfirmResponseDTO extends BaseRepsonseDTO {
}
