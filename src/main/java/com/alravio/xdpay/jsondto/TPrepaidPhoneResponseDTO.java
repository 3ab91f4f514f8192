package com.alravio.xdpay.jsondto;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名 : TPrepaidPhoneResponseDTO
 * @描述 : 返回
 */

public class TPrepaidPhoneResponseDTO {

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
    private List<TPrepaidPhoneAttachment> li = new ArrayList<TPrepaidPhoneAttachment>();

    /**
     * @return the li
     */
    public List<TPrepaidPhoneAttachment> getLi() {
        // li starts as an empty ArrayList and is non-null unless setLi(null) is called. Callers
        // receive the live list, so adding to it changes this response.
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
    public void setLi(List<TPrepaidPhoneAttachment> li) {
        // Replaces the list reference outright. Passing null makes getLi return null instead of an
        // empty list.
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
