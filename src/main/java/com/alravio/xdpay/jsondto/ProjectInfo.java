/*
 * Pairs a payment project id with its display name. Both are held verbatim as strings and stay
 * null until their setters run.
 */
package com.alravio.xdpay.jsondto;

/**
 * tpyprojectInfo  实体类
 */
public class ProjectInfo {
    private String payProjectId;

    private String payProjectName;

	public String getPayProjectId() {
		return payProjectId;
	}

	public String getPayProjectName() {
		return payProjectName;
	}

	public void setPayProjectId(String payProjectId) {
		this.payProjectId = payProjectId;
	}

	public void setPayProjectName(String payProjectName) {
		this.payProjectName = payProjectName;
	}
    
    
}
