/*
 * Carries two lists of ProvinceInfo, one in cityList and one in provinceList, on top of whatever
 * BaseRepsonseDTO declares. Both lists stay null until their setters run, and the getters hand
 * back the same list objects that were set.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

public class CityInfoReponseDto extends BaseRepsonseDTO {
	
	private List<ProvinceInfo> cityList;
	private List<ProvinceInfo> provinceList;
	
	public List<ProvinceInfo> getCityList() {
		return cityList;
	}
	public List<ProvinceInfo> getProvinceList() {
		return provinceList;
	}
	public void setCityList(List<ProvinceInfo> cityList) {
		this.cityList = cityList;
	}
	public void setProvinceList(List<ProvinceInfo> provinceList) {
		this.provinceList = provinceList;
	}

}
