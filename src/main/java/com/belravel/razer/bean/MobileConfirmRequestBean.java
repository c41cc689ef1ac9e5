package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Bean Class to store the Mobile Confirm Request
 */
public class MobileConfirmRequestBean extends ConfirmRequestBean
{
	/**
	 * Our unique Order Id of the transaction, sent to Razer as referenceId
	 */
	@SerializedName(value="referenceId")
	private String orderId;
	
	/**
	 * Authorization Token received in the Initiate response
	 */
	@SerializedName(value="authorizationToken")
	private String token;

	public String getOrderId() 
	{
		return orderId;
	}

	public void setOrderId(String orderId) 
	{
		this.orderId = orderId;
	}

	public String getToken() 
	{
		return token;
	}

	public void setToken(String token) 
	{
		this.token = token;
	}
}
