/*
 * Carries the result of a business query: fee figures, limits and a list of rate entries, on top
 * of whatever BaseRepsonseDTO holds. Every value is kept as a String exactly as set, so callers
 * must parse amounts and rates themselves. No getter or setter validates, converts or trims
 * anything.
 */
package com.alravio.xdpay.jsondto;

import java.io.Serializable;
import java.util.List;

/**
 * <业务查询 返回>.
 * 
 */
public class QueryBusinessInfoResponseDTO extends BaseRepsonseDTO implements Serializable {

    /**
     * Fixed serialization id; changing it makes earlier serialized instances unreadable by this
     * class.
     */
    private static final long serialVersionUID = -4282773409794869892L;

    /**
     * 百分比
     */
    private String baiduRate;

    /**
     * 每笔不低于
     */
    private String bottomPoundage;

    /**
     * 费率
     */
    private String chargeRate;

    /**
     * 是否有每笔不低于 0 没有 1有
     */
    private String isBottom;

    /**
     * 是否有封顶 0 没有 1有
     */
    private String isTop;

    /**
     * list
     */
    private List<RateInfo> list;

    /**
     * 封顶
     */
    private String topPoundage;

    /**
     * 限额 最多
     */
    private String tranMaxAmt;

    /**
     * 限额最少
     */
    private String tranMinAmt;

    public String getBaiduRate() {
        return baiduRate;
    }

    public String getBottomPoundage() {
        return bottomPoundage;
    }

    public String getChargeRate() {
        return chargeRate;
    }

    public String getIsBottom() {
        return isBottom;
    }

    public String getIsTop() {
        return isTop;
    }

    public List<RateInfo> getList() {
        return list;
    }

    public String getTopPoundage() {
        return topPoundage;
    }

    public String getTranMaxAmt() {
        return tranMaxAmt;
    }

    public String getTranMinAmt() {
        return tranMinAmt;
    }

    public void setBaiduRate( String baiduRate ) {
        this.baiduRate = baiduRate;
    }

    /**
     * Stored independently of isBottom; nothing here keeps the two consistent.
     */
    public void setBottomPoundage( String bottomPoundage ) {
        this.bottomPoundage = bottomPoundage;
    }

    public void setChargeRate( String chargeRate ) {
        this.chargeRate = chargeRate;
    }

    public void setIsBottom( String isBottom ) {
        this.isBottom = isBottom;
    }

    public void setIsTop( String isTop ) {
        this.isTop = isTop;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getList; null
     * is accepted.
     */
    public void setList( List<RateInfo> list ) {
        this.list = list;
    }

    /**
     * Stored independently of isTop; nothing here keeps the two consistent.
     */
    public void setTopPoundage( String topPoundage ) {
        this.topPoundage = topPoundage;
    }

    public void setTranMaxAmt( String tranMaxAmt ) {
        this.tranMaxAmt = tranMaxAmt;
    }

    /**
     * No check keeps the minimum at or below tranMaxAmt; both are unparsed strings.
     */
    public void setTranMinAmt( String tranMinAmt ) {
        this.tranMinAmt = tranMinAmt;
    }
}
