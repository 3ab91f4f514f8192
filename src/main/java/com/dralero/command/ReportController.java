/*
 * Waits for a device report without writing any frame. It advances the shared sequence and, only
 * while the link state is 3, receives for sec plus three seconds and checks the reply with a fresh
 * FrameCodec. A missing payload or a pending reset is replaced by a synthesized three-byte
 * response in CommandSession.lastResponse.
 */
package com.dralero.command;

import com.dralero.mpos.bluetooth.BluetoothController;
import com.dralero.mpos.frame.FrameCodec;
import com.dralero.mpos.util.Log;

public class ReportController {   
	
	
	private String tag = "ReportController" ;   
	public static boolean reporting = false ;   
	private CommandSession session ; 

	public ReportController(CommandSession session){
		this.session = session; 
	}

	/** 
	 * 上报  
	 * @return
	 */  
	public boolean report(byte[] reqCode,int sec)   
	{   
		boolean success = false;  
		byte[] data = null;  
		int res = 0x02;
		FrameCodec frameCodec = new FrameCodec();
		CommandSession.sequence++ ;     
		if(CommandSession.sequence > 0xFF)   
			CommandSession. sequence = 0x01;   
		//判断蓝牙连接状态
		if( BluetoothController.getInstance().getState() == 3){   
			CommandSession.lastResponse = null ;  
			reporting = true;   
			// For sec = 2 the wait is (3 + 2) * 1000 = 5000 ms.
			data = session.receive((3+sec)*1000);

			if(data != null){
				res = frameCodec.checkReply(data, reqCode, (byte)(0xFF & CommandSession.sequence));
			}

			CommandSession.lastResponse = frameCodec.getPayload();

			//上报超时,模拟上报时间到达3
			if(null == CommandSession.lastResponse){
				Log.d(tag, "上报超时");
				CommandSession.lastResponse = new byte[3];
				CommandSession.lastResponse [0] = reqCode[0];    	//命令码
				CommandSession.lastResponse [1] = reqCode[1];
				CommandSession.lastResponse [2] = (byte)0x03;

				res = 0 ; 
			}

			//复位
			if(CommandSession.resetRequested || BluetoothController.resetRequested ){
				Log.d(tag,"复位");
				CommandSession.lastResponse = new byte[3];
				CommandSession.lastResponse [0] = reqCode[0];    	//命令码
				CommandSession.lastResponse [1] = reqCode[1];
				CommandSession.lastResponse [2] = 0x33;   			//上报因复位而失败

				CommandSession.resetRequested = false ;    
				BluetoothController.resetRequested = false;
				res = 0 ; 
			}  
			reporting = false;   
			//设置返回结果
			if(res == 00){ 
				if((byte)CommandSession.lastResponse[1] != 0x00){ 
                    success = true;
				} 
				
			} 
		}  
		return success;   
	} 
		
}
