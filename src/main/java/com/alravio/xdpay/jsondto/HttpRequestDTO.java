/*
 * Describes the envelope that goes with a request: client type and version, device id, model and
 * system version, the crypt and sign flags, the signature, the user token and a business tag. All
 * ten fields are plain strings with getters and setters, so nothing here enforces the flag values
 * or checks the signature.
 */
package com.alravio.xdpay.jsondto;

public class HttpRequestDTO {
	private String clientType;//客户端类型
	private String clientVersion;//客户端版本
	/**
	 * Nothing stops values other than Y or N from being stored; whatever reads this field decides
	 * how to treat them.
	 */
	private String cryptFlag;//是否加密,加密:Y 不加密:N
	private String deviceId;//设备唯一id
	private String deviceModel;//手机型号
	private String deviceVersion;//系统版本
	private String signFlag;//是否验签,验签:Y 不验签:N
	/**
	 * sign is set independently of signFlag, so a request can carry a signature while signFlag
	 * says N, or the reverse.
	 */
	private String sign;//签名
	/**
	 * HttpResponseDTO also has a tokenId field, so a token returned in a response can be copied
	 * into the next request's tokenId.
	 */
	private String tokenId;//用户token
	private String business;//业务标志
	

	public String getBusiness() {
		return business;
	}

	public String getClientType() {
		return clientType;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public String getCryptFlag() {
		return cryptFlag;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getDeviceVersion() {
		return deviceVersion;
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

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setCryptFlag(String cryptFlag) {
		this.cryptFlag = cryptFlag;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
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
