package com.alravio.xdpay.jsondto;

import java.io.Serializable;

/**
 * @类名 : QueryWechatResponseDTO
 * @描述 : 查询微信返回处理类
 */

public class QueryWechatResponseDTO extends BaseRepsonseDTO implements Serializable {

    /**
     * Response with a WeChat name and content. Both start null and are stored exactly as given,
     * without trimming.
     */
    private String wechatcontent;
    private String wechatname;

    /**
     * @return the wechatcontent
     */
    public String getWechatcontent() {
        return wechatcontent;
    }

    /**
     * @return the wechatname
     */
    public String getWechatname() {
        return wechatname;
    }

    /**
     * @param wechatcontent
     *            the wechatcontent to set
     */
    public void setWechatcontent(String wechatcontent) {
        this.wechatcontent = wechatcontent;
    }

    /**
     * @param wechatname
     *            the wechatname to set
     */
    public void setWechatname(String wechatname) {
        this.wechatname = wechatname;
    }

}
