/*
 * Uploads the signature image as a multipart post and handles the server's reply for
 * SignatureActivity. onResult parses the body into UploadFilesResponseDTO. A zero retCode marks
 * the activity as signed, stores the returned authPath and starts the payment through
 * dispatchByBusinessCode; any other outcome shows a toast.
 */
package com.alravio.xdpay.activity;

import android.content.Context;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.UploadFilesResponseDTO;
import com.alravio.xdpay.net.HttpMultipartPost;
import com.alravio.xdpay.utils.AppToast;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;
import java.util.Map;

/** 上传签名图片*/
public class SignatureActivity$HttpMutipart extends HttpMultipartPost{
	 final SignatureActivity activity ;
	public SignatureActivity$HttpMutipart(SignatureActivity activity,Context context, List<Map<String, String>> filePram, String privateAddr) {
		super(context, filePram, privateAddr);
		this.activity= activity;
	}
	
	@Override
	protected void onResult(String result) {
		// A null body fails the second test, because "".equals(null) is false, so both null and
		// empty replies reach the network-error toast.
		if(!"".equals(result) && null != result){
			Gson mGsonTool = new Gson();
			 UploadFilesResponseDTO uploadfileresponsedto;
			 try {
				 uploadfileresponsedto = mGsonTool.fromJson(result, UploadFilesResponseDTO.class);
			 } catch (JsonParseException e) {
				 AppToast.show(activity.context, activity.getString(R.string.net_exception));
				 return;
			 }
			if(null != uploadfileresponsedto){
		           if(uploadfileresponsedto.getRetCode()==0){
		        	   // signed lets a later confirmPay skip the upload, and submitPayRequest
		        	   // stamps authPath onto every pos_data DTO.
		        	   activity.signed=true;
		        	   activity.authPath=uploadfileresponsedto.getAuthPath();
		        	   activity.dispatchByBusinessCode();
		           }else{
		        	   activity.signed=false;
		        	   AppToast.show(activity.context, uploadfileresponsedto.getRetMessage());
		           }
			}
		}else{
			AppToast.show(activity.context, activity.getString(R.string.net_exception));
		}
	}
}
