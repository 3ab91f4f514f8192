/*
 * Collects five strings describing an app crash report: app identifier, app version, device model,
 * the log text and the system version. Every field is a plain String with a getter and setter and
 * no checks, so fields stay null until set.
 */
package com.alravio.xdpay.jsondto;

public class CrashInfoRequestDTO {
	 private String appidentifier;//软件标识
	 private String appversion;//版本号
	 private String equipmentmodel;//手机型号
	 /**
	  * The whole log text sits in one String, and no size limit is applied here.
	  */
	 private String logs;//错误日志内容
	 private String systemversion;//安卓版本号
	public String getAppidentifier() {
		return appidentifier;
	}
	public String getAppversion() {
		return appversion;
	}
	public String getEquipmentmodel() {
		return equipmentmodel;
	}
	public String getLogs() {
		return logs;
	}
	public String getSystemversion() {
		return systemversion;
	}
	public void setAppidentifier(String appidentifier) {
		this.appidentifier = appidentifier;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	public void setEquipmentmodel(String equipmentmodel) {
		this.equipmentmodel = equipmentmodel;
	}
	public void setLogs(String logs) {
		this.logs = logs;
	}
	public void setSystemversion(String systemversion) {
		this.systemversion = systemversion;
	} 
}
