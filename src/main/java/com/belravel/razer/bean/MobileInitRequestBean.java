package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Bean class to store Mobile PIN Init Request
 */
public class MobileInitRequestBean extends CommonBean
{
	/**
	 * Unique Code identifying a particular product
	 */
	@SerializedName(value="productCode")
	private String productCode;
	
	/**
	 * Number of PINs to purchase
	 */
	@SerializedName(value="quantity")
	private int quantity;

	public String getProductCode() 
	{
		return productCode;
	}

	public void setProductCode(String productCode) 
	{
		this.productCode = productCode;
	}

	public int getQuantity() 
	{
		return quantity;
	}

	public void setQuantity(int quantity) 
	{
		this.quantity = quantity;
	}
}
