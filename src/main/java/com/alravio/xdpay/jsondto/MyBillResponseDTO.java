/*
 * Extends BaseRepsonseDTO with a single MyBillDetail and a MyBillListInfo page view; each field is
 * set on its own and starts null.
 */
package com.alravio.xdpay.jsondto;

public class MyBillResponseDTO extends BaseRepsonseDTO {
	private MyBillDetail billDetail;

    private MyBillListInfo pageView;


	public MyBillDetail getBillDetail() {
		return billDetail;
	}

	public MyBillListInfo getPageView() {
		return pageView;
	}

	public void setBillDetail(MyBillDetail billDetail) {
		this.billDetail = billDetail;
	}

    public void setPageView(MyBillListInfo pageView) {
        this.pageView = pageView;
    }	
}
