package com.alravio.xdpay.widget;

import com.dspread.xpos.QPOSService;

/**
 * One listener serves master-key and work-key results; latest call wins.
 */
public interface BluetoothPOSManager$POSKeyListener {
    void onSetMasterKeyResult(boolean success);
    void onUpdateWorkKeyResult(QPOSService.UpdateInformationResult result);
}
