package com.alravio.xdpay.jsondto;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 : TAccRateResponseDTO
 * @描述 : 返回
 */

public class TAccRateResponseDTO {

	/**
	 * 响应码
	 */
	private Integer retCode;

	/**
	 * 响应消息
	 */
	private String retMessage;

	/**
	 * 记录
	 */
	private List<TAccRate> li = new ArrayList<TAccRate>();

	/**
	 * @return the li
	 */
	public List<TAccRate> getLi() {
		// li starts as an empty ArrayList, so it is non-null unless setLi(null) is called. The
		// live list is returned, not a copy.
		return this.li;
	}

	/**
	 * @return the retCode
	 */
	public Integer getRetCode() {
		return this.retCode;
	}

	/**
	 * @return the retMessage
	 */
	public String getRetMessage() {
		return this.retMessage;
	}

	/**
	 * @param li
	 *            the li to set
	 */
	public void setLi(List<TAccRate> li) {
		// Replaces the list reference. Passing null makes getLi return null.
		this.li = li;
	}

	/**
	 * @param retCode
	 *            the retCode to set
	 */
	public void setRetCode(Integer retCode) {
		this.retCode = retCode;
	}

	/**
	 * @param retMessage
	 *            the retMessage to set
	 */
	public void setRetMessage(String retMessage) {
		this.retMessage = retMessage;
	}

}
