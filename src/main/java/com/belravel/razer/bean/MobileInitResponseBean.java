package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Bean class to store response body of Mobile PIN Init Request
 */
public class MobileInitResponseBean extends CommonResponseBean
{
	/**
	 * Authorization Token to be used in subsequent Confirmation request
	 */
	@SerializedName(value="authorizationToken")
	private String token;

	public String getToken() 
	{
		return token;
	}

	public void setToken(String token) 
	{
		this.token = token;
	}
}
