// Stand-in for SecondIssuanceRequest of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.emv), which no registry serves: the host's answer to an online
// request.
package com.newland.mtype.module.common.emv;

public class SecondIssuanceRequest {
	private String authorisationResponseCode;

	public void setAuthorisationResponseCode(String authorisationResponseCode) {
		this.authorisationResponseCode = authorisationResponseCode;
	}

	public String getAuthorisationResponseCode() {
		return authorisationResponseCode;
	}
}
