/*
 * Adds two callbacks to the EMV listener for a card transaction: one for a cancelled card-reader
 * open and one for a swiped magnetic card.
 */
package com.newland.controller;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.swiper.SwipResult;

/**
 * 交易过程监听(ME11)
 *
 */
public interface TransferListener extends EmvControllerListener {

    void onOpenCardreaderCanceled();

    void onSwipMagneticCard(SwipResult swipResult);

}
