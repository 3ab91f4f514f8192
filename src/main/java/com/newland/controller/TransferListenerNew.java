/*
 * Extends the EMV controller callbacks with three events: card reader opening cancelled, qPBOC
 * finished with transaction info, and a magnetic swipe with amount and type.
 */
package com.newland.controller;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.math.BigDecimal;

/**
 * 交易过程监听
 *
 */
public interface TransferListenerNew extends EmvControllerListener {

    void onOpenCardreaderCanceled();

    void onQpbocFinished(EmvTransInfo transInfo);

    void onSwipMagneticCard(SwipResult swipResult, BigDecimal amount, int type);

}
