/*
 * Classifies current connectivity as Wi-Fi, mobile or none from the Wi-Fi and mobile network
 * states, and leaves those two states in the public fields for the caller to read after each call.
 */
package com.alravio.xdpay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
	private Context context;

	public NetworkInfo.State wifiState = null;
	public NetworkInfo.State mobileState = null;
	public NetWorkUtils(Context context) {
		super();
		this.context = context;
	}

	public NetWorkState getNetworkState(){
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		cm.getActiveNetworkInfo(); 
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		wifiState = wifiInfo != null ? wifiInfo.getState() : null; 
		mobileState = mobileInfo != null ? mobileInfo.getState() : null; 

		// Mobile wins only when both states exist and Wi-Fi is not connected, and a connected
		// Wi-Fi gives WIFI; every other case gives NONE, including a connected mobile with no
		// Wi-Fi info.
		if(wifiState != null && mobileState != null 
				&& NetworkInfo.State.CONNECTED != wifiState 
				&& NetworkInfo.State.CONNECTED == mobileState){
			return NetWorkState.MOBILE;
		}else if(wifiState != null && mobileState != null 
				&& NetworkInfo.State.CONNECTED != wifiState 
				&& NetworkInfo.State.CONNECTED != mobileState){
			return NetWorkState.NONE;
		}else if(wifiState != null && NetworkInfo.State.CONNECTED == wifiState  ){
			return NetWorkState.WIFI;
		}else {
			return NetWorkState.NONE;
		}

	}

	public enum NetWorkState {
		WIFI, //WIFI
		MOBILE,//手机网络
		NONE;  //无网络
	}

}
