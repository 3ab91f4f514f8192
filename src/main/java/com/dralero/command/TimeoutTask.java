/*
 * Timer task that cancels CommandSession's latest timer and flags the wait as timed out.
 */
package com.dralero.command;

import java.util.TimerTask;

class TimeoutTask extends TimerTask   
{  
	public TimeoutTask() {}

	@Override  
	public void run()   
	{ 
		CommandSession.timer.cancel() ;  
		CommandSession.timedOut = true ; 
	}  
}
