/*
 * Listener for controller events. Every method except onError has an empty body, so a subclass
 * overrides only the events it needs and must supply onError.
 */
package com.dralero.kympos;

import com.dralero.command.MPOSVersion;

import java.util.Map;

public abstract class MPOSControllerCallback {

	public void onFlag(int flag,boolean muli){
		
	}

	public void onData(int value,byte[] data){
		
	}

	public void onVersion(MPOSVersion version){
		
	}

	public void onMessage(String msg){

	}

	public void onInfo(String appName, String mPosId, String hardware, String fireware, String sdk){

	}

	public void onParams(Map<String,Object> data){

	}

	public void onResponse(byte[] data) {
		
	}

	public void onCardData(byte[] stripeData,String extraData,String pan,String cardHolder,String cardId) {
		
	}

	public void onProgress(int progress) {
		
	}
	/**
	 * The one abstract method: any concrete subclass must handle errors given as a code and a
	 * message.
	 */
	public abstract void onError(int code, String message);

	public void onFinish() {
		
	}
	public void onStatus(int status) {
		
	};
	public void onWarning(String msg) {
		
	}
	public void onPacket(byte[] data){
		
	};
	public void onCancel(){
		
	};
	public void onNotice(String msg) {
		
	}
	public void onCode(int error){}

	public void onReady() {
		
	}
	public void onName(String device){
		
	}

	public void onConnect(){

	}
	public void onDisconnect(){
		
	}
	public void onReset(){
		
	}
	public void onStart(){
		
	}
	public void onStop(){
		
	}
	public void onSuccess(){
		
	}
	public void onClose(){
		
	}
}
