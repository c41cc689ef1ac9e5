package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Parent Bean holding the order details shared by requests and responses
 */
public class CommonBean
{
	/**
	 * Our unique Order Id of the transaction, sent to Razer as referenceId
	 */
	@SerializedName(value="referenceId")
	private String orderId;
	
	/**
	 * Shopper Reference Number of the order
	 */
	@SerializedName(value="shopperRefNo")
	private int shopperRefNo;
	
	/**
	 * Currency of the amount
	 */
	@SerializedName(value="currency")
	private String currency;
	
	/**
	 * Template of the product, e.g. M001 for Direct eTopUp
	 */
	@SerializedName(value="template")
	private String template;
	
	/**
	 * Amount of the transaction
	 */
	@SerializedName(value="amount")
	private double amount;

	public String getOrderId() 
	{
		return orderId;
	}

	public void setOrderId(String orderId) 
	{
		this.orderId = orderId;
	}

	public int getShopperRefNo() 
	{
		return shopperRefNo;
	}

	public void setShopperRefNo(int shopperRefNo) 
	{
		this.shopperRefNo = shopperRefNo;
	}

	public String getCurrency() 
	{
		return currency;
	}

	public void setCurrency(String currency) 
	{
		this.currency = currency;
	}

	public String getTemplate() 
	{
		return template;
	}

	public void setTemplate(String template) 
	{
		this.template = template;
	}

	public double getAmount() 
	{
		return amount;
	}

	public void setAmount(double amount) 
	{
		this.amount = amount;
	}
}
