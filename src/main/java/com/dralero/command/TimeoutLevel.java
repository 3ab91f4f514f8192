package com.dralero.command;

/**
 * 指令的超时时间级别
 * SHORT    3000 ms
 * ONE        1000 ms
 * MIDDLE     5000 ms
 * LONG    10000 ms
**/
public enum TimeoutLevel { 
	
	ONE,SHORT,MIDDLE,LONG;

}
