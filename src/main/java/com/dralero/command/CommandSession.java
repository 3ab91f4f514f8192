/*
 * Sends one command frame over Bluetooth and waits for its reply, using static state shared with
 * ReportController and TimeoutTask. sendCommand advances the shared sequence, then builds and
 * writes the frame. It then calls receive, which polls responseQueue every 50 ms until an entry
 * arrives, the link state stops being 3, or the TimeoutTask armed by scheduleTimeout sets
 * timedOut. The static FrameCodec parses the reply, and its payload is published in lastResponse.
 */
package com.dralero.command;

import com.dralero.mpos.bluetooth.BluetoothController;
import com.dralero.mpos.frame.FrameCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 指令和上报判断 
 * 
**/
public class CommandSession { 
 
	/**
	 * Sequence byte for outgoing frames, shared with ReportController; each send increments it and
	 * wraps values above 0xFF back to 0x01.
	 */
	public static int sequence = 0x00 ;   
	public static boolean waiting = false;   
    public static FrameCodec frameCodec = new FrameCodec();
    public static int errorCount = 0;   
	public static List<byte[]> responseQueue = new ArrayList<byte[]>();
	public static byte[] lastResponse = null;
	public static boolean resetRequested = false;	

	static boolean timedOut = false;

    private static byte[] pendingRequest;
    private static byte[] received = null;
    private int timeoutMs = 1000;

    public synchronized int sendCommand(byte[] request,byte[] data,int type,TimeoutLevel timeoutLevel){  
		pendingRequest = request;
    	sequence++;   
		if(sequence > 0xFF)   
			sequence = 0x01; 
		lastResponse = null;
		byte[] frame = frameCodec.buildFrame((byte)sequence, request, data);

        BluetoothController.getInstance().write(frame);
		if(timeoutLevel.equals(TimeoutLevel.SHORT)){   
			timeoutMs = 3000 ; //3s
		}else if(timeoutLevel.equals(TimeoutLevel.ONE)){
			timeoutMs  = 1000 ; //1s
		}else if(timeoutLevel.equals(TimeoutLevel.LONG)){
			timeoutMs  = 10000 ; //10s;
		}else{
			timeoutMs  = 5000 ; //5s;
		}

		byte[] responseBuffer = receive(timeoutMs);   

        // Without a reply the result stays 0x02, the same code the codec gives for a frame that is
        // too short.
        int resultCode = 0x02;
        if(responseBuffer != null){
            resultCode = this.frameCodec.parseResponse(responseBuffer,request);
        }
        lastResponse = this.frameCodec.getPayload();

		// parseResponse returns 1 for a type 0x45 frame even after it fills payload with that
		// frame's command code and data byte, so a 00 00 E3 payload from such a frame advances
		// sequence by one extra step.
		if(1 == resultCode){
			if(null != lastResponse && lastResponse.length > 2){
				if(lastResponse [0] == 0x00 && lastResponse [1] == 0x00){
					switch(lastResponse [2]){   
						case (byte) 0xE3:{
							sequence ++ ;
							break;
						}
						default:{

						}
					}
				}
			} 
		}
		return resultCode;
    }   
    
    static Timer timer;

    /**
     * Each call replaces the static timer, so TimeoutTask cancels whichever timer was scheduled
     * last.
     */
    public static void scheduleTimeout(long timeout) {
        timer = new Timer();
        timer.schedule(new TimeoutTask(), timeout);
    }

	/** 
	 * 接收指令 
	 * @param timeOut 
	 * @return 
	 */  
    public synchronized byte[] receive(long timeOut)   
    {
		//开启定时器
		scheduleTimeout(timeOut);

		timedOut = false;
		received = null;

        while(!timedOut){
            if(BluetoothController.getInstance().getState() != 3){
                break;
            }
            if(responseQueue.size() > 0){
                received  = responseQueue.get(0);
                responseQueue.remove(0);
                break;
            }else{
                try {
					Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
		timer.cancel();
		return received;

	}   
}
