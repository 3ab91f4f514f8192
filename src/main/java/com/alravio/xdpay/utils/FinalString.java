/*
 * Holds the fixed service menu as three parallel arrays. The same index in serviceNames,
 * serviceIconIds and serviceCodes describes one service, so all three must keep the same length
 * (13 each) and the same order when a service is added or moved.
 */
package com.alravio.xdpay.utils;

import com.alravio.xdpay.R;

/**
 * 项目中保持不变的量
 * 
 *
 */
public class FinalString {

    //服务类型
    public static final String[] serviceNames = new String[]{
		    "商户收款",
		    "转账汇款",
		    "信用卡还款",
		    "话费充值",
		    "加油卡充值",
		    "快递查询",
		    "违章查询",
		    "水煤电",
		    "机票",
		    "火车票",
		    "酒店",
		    "景区门票",
		    "微信公众号"
	    };
    /**
     * Icon drawables aligned by index with serviceNames.
     */
    public static final int[] serviceIconIds = new int[]{
		    R.drawable.service_tag_collection,
		    R.drawable.service_tag_transfer,
		    R.drawable.service_tag_repayment,
		    R.drawable.service_tag_phone_recharge,
		    R.drawable.service_tag_oil_recharge,
		    R.drawable.service_tag_express_inquery,
		    R.drawable.service_tag_vioaltion_inquery,
		    R.drawable.service_tag_watercoalegas_inquery,
		    R.drawable.service_tag_air_ticket,
		    R.drawable.service_tag_train_ticket,
		    R.drawable.service_tag_hotel,
		    R.drawable.service_tag_scenicspot_ticket,
		    R.drawable.service_wechat
	    };
    /**
     * X001 to X012 follow the first twelve names in order, and the last name is paired with X999.
     */
    public static final String[] serviceCodes = new String[]{
            "X001",
            "X002",
            "X003",
            "X004",
            "X005",
            "X006",
            "X007",
            "X008",
            "X009",
            "X010",
            "X011",
            "X012",
            "X999"
    };
}
