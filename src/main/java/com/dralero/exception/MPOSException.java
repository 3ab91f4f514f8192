/*
 * Checked exception for mPOS failures that carries a one-byte error code with its message. The
 * message is either passed in directly or looked up from the code in one of five static
 * byte-to-text tables, chosen by an error class. When the code is missing from the chosen table, a
 * generic text for that class is used instead.
 */
package com.dralero.exception;

import java.util.HashMap;

public class MPOSException extends Exception { 
	
	/**
	 * Each table is filled once at class load by an instance initializer in an anonymous HashMap
	 * subclass; the keys are Byte, so lookups box the byte code.
	 */
	private static HashMap<Byte,String> commonMessages = new HashMap<Byte,String>() {
		{ 
			this.put((byte) 0x11, "不可识别的包类型");   
			this.put((byte) 0x12, "校验和错误");   
			this.put((byte) 0x13, "包序号重复");   
			this.put((byte) 0x14, "不识别的指令"); 
		}
	};   
	
	private static HashMap<Byte,String> executionMessages = new HashMap<Byte,String>() {
		{ 
			this.put((byte) 0x21, "空指针异常");   
			this.put((byte) 0x22, "数组越界异常");   
			this.put((byte) 0x23, "字符转码异常");
			this.put((byte) 0x24, "SDK其他执行异常");
		}
	};   
	
	private static HashMap<Byte,String> commandMessages = new HashMap<Byte,String>() {
		{
			this.put((byte) 0x01, "主密钥不存在");   
			this.put((byte) 0x02, "工作密钥不存在");   
			this.put((byte) 0x03, "CHECKVALUE错误");   
			this.put((byte) 0x04, "参数错误");   
			this.put((byte) 0x05, "可变数据域长度错误"); 
			this.put((byte) 0x06, "帧格式错误");   
			this.put((byte) 0x07, "执行异常");   
			this.put((byte) 0x08, "数据库操作失败");   
			this.put((byte) 0x09, "无打印机");   
			this.put((byte) 0x0A, "未知指令");   
			this.put((byte) 0x0B, "LRC校验失败");   
			this.put((byte) 0x0C, "交易超时"); 
			this.put((byte) 0x0D, "其它异常");  
			this.put((byte) 0x0F, "暂不支持该参数"); 
			this.put((byte) 0x0E, "终端锁机");
		}
	};   
	
	private static HashMap<Byte,String> pinMessages = new HashMap<Byte,String>(){
		{
			this.put((byte) 0x41, "输密超时");   
			this.put((byte) 0x42, "mPOS取消输密");
			
		}
	};
	
	private static HashMap<Byte,String> readCardMessages = new HashMap<Byte,String>(){
		{
			this.put((byte) 0x31, "读卡失败");   
			this.put((byte) 0x32, "读卡成功，加密失败");
			this.put((byte) 0x33, "读卡超时");
			this.put((byte) 0x34, "mPOS取消读卡");
			
		}
	};   
	
	/**
	 * Raw code as given; it is kept even when the message came from a fallback text.
	 */
	private byte code;   
	
	/** 
	 * 构造  
	 * @param code 
	 * @param commode 
	 */  
	public MPOSException(byte code,String commode)   
	{  
		super(commode);
		this.code = code;   
	} 
	/** 
	 * 构造  
	 * @param errorClass 
	 * @param code 
	 */  
	public MPOSException(int errorClass,byte code)   
	{
		super(errorMessage(errorClass,code));  
		this.code = code;   
	} 
	/** 
	 * 构造异常错误消息  
	 * @param errorClass 
	 * @param code 
	 * @return 
	 */  
	private static String errorMessage(int errorClass,byte code)   
	{  
		String message = "";  
		// Class 5 selects the PIN table, 4 the card-reading table, 1 the communication table and 3
		// the execution table; any other class, such as 0 or 2, uses the command table. Class 4
		// with code 0x33 returns the read-card timeout text, while class 4 with 0x41 finds no
		// entry and yields the generic read-card text.
		if(errorClass == 5){
			message = pinMessages.get(code);  
			if(message == null){
				message = "其他输密错误";
			}
		}else if(errorClass == 4){
			message = readCardMessages.get(code);  
			if(message == null){
				message = "其他读卡错误";
			}
		}else if(errorClass == 1){
			message = commonMessages.get(code);  
			if(message == null){
				message = "其他通讯错误";
			}
		}else if(errorClass == 3){
			message = executionMessages.get(code);  
			if(message == null){
				message = "其他执行异常";
			}
		}else{
			message = commandMessages.get(code);  
			if(message == null){
				message = "其他指令操作错误";
			}
		}
		
		return message; 
	} 
	
	/** 
	 * 获取错误码  
	 * @return the code 
	 */   
	  
	public byte getCode()   
	{   
		return code;   
	}
	

}
