/*
 * Extends BaseRepsonseDTO with a login name and a list of Cashier entries; the list has no
 * default, so it is null until set rather than empty.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

public class MyCashierResponseDTO extends BaseRepsonseDTO {
	private String loginName;
	private List<Cashier> userinfoList;

	public String getLoginName() {
		return loginName;
	}

	public List<Cashier> getUserinfoList() {
		return userinfoList;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setUserinfoList(List<Cashier> userinfoList) {
		this.userinfoList = userinfoList;
	}

}
