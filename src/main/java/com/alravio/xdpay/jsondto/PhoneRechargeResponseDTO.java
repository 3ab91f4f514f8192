/*
 * Recharge reply that adds area, inprice and isptype strings to the shared fields inherited from
 * BaseRepsonseDTO.
 */
package com.alravio.xdpay.jsondto;

public class PhoneRechargeResponseDTO extends BaseRepsonseDTO{
    /**
     * {
     * [orderNumber] : 5464546546
     * [time] : 71
     *
     * 	area : "湖北 武汉"
     * 	inprice : "100.00"
     * 	isptype : "中国移动"
     *       }
     */
    private String area;
    /**
     * inprice holds a decimal string such as "100.00". Parse it with BigDecimal rather than double
     * to keep the cents exact.
     */
    private String inprice;
    private String isptype;

	public String getArea() {
		return area;
	}

	public String getInprice() {
		return inprice;
	}

	public String getIsptype() {
		return isptype;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setInprice(String inprice) {
		this.inprice = inprice;
	}

	public void setIsptype(String isptype) {
		this.isptype = isptype;
	}
}
