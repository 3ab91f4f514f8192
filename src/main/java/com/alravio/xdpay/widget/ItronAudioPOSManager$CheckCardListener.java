package com.alravio.xdpay.widget;

import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;

public interface ItronAudioPOSManager$CheckCardListener {
    void onCardRead(BrushCalorieOfConsumptionRequestDTO cardInfo);

    void onEmvWaiting();
}
