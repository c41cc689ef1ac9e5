/*
 * Holds the parsed body of a bill init reply, which Gson fills using the JSON names in the
 * SerializedName annotations. Because it extends BillInitRequestBean, a biller code or reference
 * number echoed in a reply lands in the inherited fields. BillConfirmResponseBean extends this
 * class again to add an order id.
 */
package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Bean class to store response body Bill Init Request
 */
public class BillInitResponseBean extends BillInitRequestBean
{
	/**
	 * This is read only from the JSON key respCode. CommonResponseBean also accepts responseCode
	 * and code here, but this class does not.
	 */
	@SerializedName(value="respCode")
	private String responseCode; 

	/**
	 * Gson fills this from either httpMessage or message and writes it back out as httpMessage.
	 */
	@SerializedName(value="httpMessage",alternate="message")
	private String httpMessage; 

	@SerializedName(value="instruction")
	private String instruction; 

	/**
	 * Biller's Account Holder Name
	 */
	@SerializedName(value="billAccountName")
	private String billAccountName; 

	/**
	 * Authorization Token to be used in subsequent Confirmation request
	 */
	@SerializedName(value="authorizationToken")
	private String token;

	public String getResponseCode() 
	{
		return responseCode;
	}

	public void setResponseCode(String responseCode) 
	{
		this.responseCode = responseCode;
	}

	public String getHttpMessage() 
	{
		return httpMessage;
	}

	public void setHttpMessage(String httpMessage) 
	{
		this.httpMessage = httpMessage;
	}

	public String getInstruction() 
	{
		return instruction;
	}

	public void setInstruction(String instruction) 
	{
		this.instruction = instruction;
	}

	public String getBillAccountName() 
	{
		return billAccountName;
	}

	public void setBillAccountName(String billAccountName) 
	{
		this.billAccountName = billAccountName;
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
