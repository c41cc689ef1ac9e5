package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Bean class to store Pinless Mobile TopUp Request
 */
public class TopupRequestBean extends CommonBean
{
	/**
	 * Unique Code identifying a particular product
	 */
	@SerializedName(value="productCode")
	private String productCode;
	
	/**
	 * Country Code of the mobile number
	 */
	@SerializedName(value="countryCode")
	private String countryCode;
	
	/**
	 * Mobile Number to top up
	 */
	@SerializedName(value="mobileNumber")
	private String mobileNumber;

	public String getProductCode() 
	{
		return productCode;
	}

	public void setProductCode(String productCode) 
	{
		this.productCode = productCode;
	}

	public String getCountryCode() 
	{
		return countryCode;
	}

	public void setCountryCode(String countryCode) 
	{
		this.countryCode = countryCode;
	}

	public String getMobileNumber() 
	{
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) 
	{
		this.mobileNumber = mobileNumber;
	}
}
