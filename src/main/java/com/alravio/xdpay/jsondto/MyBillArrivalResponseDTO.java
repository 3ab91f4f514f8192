/*
 * Adds a MyBillArrivalRecordInfo page view to the common fields inherited from BaseRepsonseDTO.
 */
package com.alravio.xdpay.jsondto;

public class MyBillArrivalResponseDTO extends BaseRepsonseDTO {
    private MyBillArrivalRecordInfo pageView;

	public MyBillArrivalRecordInfo getPageView() {
		return pageView;
	}

	public void setPageView(MyBillArrivalRecordInfo pageView) {
		this.pageView = pageView;
	}
    
    
}
