/*
 * Signs a JSON POST to the configured remote API and returns the raw reply text, using one UTC
 * timestamp both in the signature and in the request.
 */
package com.belravel.razer.service;

import com.belravel.razer.common.CommonConstant;
import com.belravel.razer.common.CommonProperties;
import com.belravel.razer.util.HttpManager;
import com.belravel.razer.util.MyUtil;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

public abstract class CommonService {
	
	protected String getPostResponseString(String url, String json) throws Exception{
		String responseString = null;
		String xmolDatetime = null;
		CommonProperties prop = null;
		StringBuilder sb = null;
		String signature = null;
		
		try {
			xmolDatetime = getCurrentUTCDatetime();
			
			prop = new CommonProperties();
			
			// Generate Authetication Value
			url = prop.getRazerURL() + url;
			
			// The signed text is POST, full URL, body, timestamp and terminal code joined with no
			// separators, keyed with the secret key; the same timestamp value goes to httpPost
			// with the signature.
			sb = new StringBuilder("POST");
			sb.append(url).append(json).append(xmolDatetime).append(prop.getTerminalCode());
			signature = MyUtil.getSha1(prop.getSecretKey(), sb.toString());
			
			System.out.println("Hash[" + sb.toString() + "]. signature[" + signature +"]");
			
			responseString = new HttpManager().httpPost(url, json, prop.getAutheticationScheme(), prop.getTerminalCode(), signature, xmolDatetime);
			System.out.println("responseString[" + responseString + "]");
			
			return responseString;
		
		} catch (Exception e){
			// Every failure is rewrapped with its message only, so callers get one plain Exception
			// without the original cause.
			throw new Exception("Error - getResponseString() : " + e.getMessage());
		}
	}
	
	protected String getCurrentUTCDatetime(){
		return LocalDateTime.now(ZoneOffset.UTC).format(CommonConstant.FORMATTER_DATE_MOL_DATE_TIME);
	}
}
