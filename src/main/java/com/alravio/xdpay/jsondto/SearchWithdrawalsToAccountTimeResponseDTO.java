package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * @类名 : SearchWithdrawalsToAccountTimeResponseDTO
 * @描述 : 查询提现到账时间返回DTO
 */

public class SearchWithdrawalsToAccountTimeResponseDTO {

    /**
     * List
     */
    private List<ViewKyToAccountTime> list;

    /**
     * 是否支持有裕通
     */
    private String status;

    /**
     * 个数
     */
    private String count;

    /**
     * 响应码
     */
    private Integer retCode;

    /**
     * 响应信息
     */
    private String retMessage;

    /**
     * @return the list
     */
    public List<ViewKyToAccountTime> getList() {
        // Null until setList is called, and returned as stored rather than copied.
        return this.list;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return this.status;
    }

    /**
     * @return the count
     */
    public String getCount() {
        // count is a separate string set on its own. It is not derived from list, so nothing here
        // keeps the two in step.
        return this.count;
    }

    /**
     * @return the retCode
     */
    public Integer getRetCode() {
        // Boxed Integer that may be null. Unboxing it without a null check throws
        // NullPointerException.
        return this.retCode;
    }

    /**
     * @return the retMessage
     */
    public String getRetMessage() {
        return this.retMessage;
    }

    /**
     * @param list
     *            the list to set
     */
    public void setList(final List<ViewKyToAccountTime> list) {
        this.list = list;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(final String status) {
        this.status = status;
    }

    /**
     * @param count
     *            the count to set
     */
    public void setCount(final String count) {
        this.count = count;
    }

    /**
     * @param retCode
     *            the retCode to set
     */
    public void setRetCode(final Integer retCode) {
        this.retCode = retCode;
    }

    /**
     * @param retMessage
     *            the retMessage to set
     */
    public void setRetMessage(final String retMessage) {
        this.retMessage = retMessage;
    }

}
