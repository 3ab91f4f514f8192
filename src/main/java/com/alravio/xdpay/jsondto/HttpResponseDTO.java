/*
 * Mirrors HttpRequestDTO for replies. It shares the sign and crypt flags, signature, token and
 * business tag, and replaces the client and device fields with a session state, an error code and
 * an error message. All eight fields are strings with getters and setters and no checks.
 */
package com.alravio.xdpay.jsondto;

public class HttpResponseDTO {

	private String signFlag;//是否验签,验签:Y 不验签:N
	private String sessionState;//会话状态
	private String sign;//签名
	private String cryptFlag;//是否加密,加密:Y 不加密:N
	/**
	 * errCode is a String, unlike the Integer retCode in CreditPaymentSignResponseDTO, so any
	 * success test on it compares text rather than numbers.
	 */
	private String errCode;//返回码
	private String errMsg;//返回消息
	private String tokenId;//用户token
	private String business;//业务标志
	
	public String getBusiness() {
		return business;
	}
	public String getCryptFlag() {
		return cryptFlag;
	}
	public String getErrCode() {
		return errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public String getSessionState() {
		return sessionState;
	}
	public String getSign() {
		return sign;
	}
	public String getSignFlag() {
		return signFlag;
	}
	public String getTokenId() {
		return tokenId;
	}
	public void setBusiness(String business) {
		this.business = business;
	}
	public void setCryptFlag(String cryptFlag) {
		this.cryptFlag = cryptFlag;
	}
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public void setSessionState(String sessionState) {
		this.sessionState = sessionState;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setSignFlag(String signFlag) {
		this.signFlag = signFlag;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
}
