/*
 * A thread that calls onTick about every five seconds until setRunning(false) is called or
 * interval milliseconds have passed since run began; on timeout it calls onTimeout once and the
 * loop ends.
 */
package com.alravio.xdpay.utils;

import android.os.SystemClock;

public class PollingThread extends  Thread {  
    private PollingThreadListener listener;  
    private long interval;  
    private boolean running = true;  
  
    public PollingThread(long interval, PollingThreadListener listener) {  
        this.listener = listener;  
        this.interval = interval;  
    }  
  
    public void setRunning(boolean running) {  
        this.running = running;  
    }  
  
    public void run() {  
        long startTime = System.currentTimeMillis();  
        while (running) {  
            this.listener.onTick();  
            // The timeout is checked after each tick: with interval 12000, ticks run at about 0,
            // 5, 10 and 15 s, and onTimeout follows the fourth.
            if (System.currentTimeMillis() - startTime >= this.interval && running) {  
                this.running = false;  
                this.listener.onTimeout();  
            }  
            SystemClock.sleep(5000);  
        }  
    }  

    /** 
     * 轮询线程回调接口 
     */  
    public interface PollingThreadListener {  
        /** 每次轮询 **/  
        void onTick();  
  
        /** 超时 **/  
        void onTimeout();  
    }
}
