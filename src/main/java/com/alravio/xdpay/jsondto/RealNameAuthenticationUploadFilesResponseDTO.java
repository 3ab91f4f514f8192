package com.alravio.xdpay.jsondto;

/**
 * 实名认证上传资料的返回
 */
public class RealNameAuthenticationUploadFilesResponseDTO extends BaseRepsonseDTO {
}
