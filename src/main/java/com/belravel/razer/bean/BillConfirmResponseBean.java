package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Bean Class to store response of Bill Confirm
 */
public class BillConfirmResponseBean extends BillInitResponseBean
{
	/**
	 * Filled from the JSON key orderId; every other response field comes from the parent class.
	 */
	@SerializedName("orderId")
	private String orderIdRazer;
	
	
	public String getOrderIdRazer() 
	{
		return orderIdRazer;
	}
	
	public void setOrderIdRazer(String orderIdRazer) 
	{
		this.orderIdRazer = orderIdRazer;
	}
}
