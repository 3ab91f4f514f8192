/*
 * Request bean for a version-upgrade check. It holds the client type, the merchant type, the
 * current version and oAgentNo as plain strings.
 */
package com.alravio.xdpay.jsondto;

/**
 * 版本升级请求协议
 */
public class PmsVersionUpgradeRequest {

	private String clientType; // 客户端类型

	private String merchantType; // 商户类型

	private String versionType;// 当前版本信息

	private String oAgentNo;

	public String getClientType() {
		return clientType;
	}

	public String getMerchantType() {
		return merchantType;
	}

	public String getVersionType() {
		return versionType;
	}

	/**
	 * The accessor names keep the field's lowercase first letter (getoAgentNo and setoAgentNo).
	 * Renaming them changes the property name that bean-introspection tools derive from them.
	 */
	public String getoAgentNo() {
		return oAgentNo;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

	public void setVersionType(String versionType) {
		this.versionType = versionType;
	}

	public void setoAgentNo(String oAgentNo) {
		this.oAgentNo = oAgentNo;
	}

}
