package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Bean class to store one decrypted PIN taken from a Stock item
 */
public class StockMobileBean
{
	/**
	 * Serial number of the PIN
	 */
	@SerializedName(value="serialNo")
	private String serialNo;
	
	/**
	 * Decrypted Pin Number
	 */
	@SerializedName(value="pin")
	private String pin;
	
	/**
	 * Expiry date of the voucher
	 */
	@SerializedName(value="expiryDate")
	private Date expiryDate;

	public String getSerialNo() 
	{
		return serialNo;
	}

	public void setSerialNo(String serialNo) 
	{
		this.serialNo = serialNo;
	}

	public String getPin() 
	{
		return pin;
	}

	public void setPin(String pin) 
	{
		this.pin = pin;
	}

	public Date getExpiryDate() 
	{
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) 
	{
		this.expiryDate = expiryDate;
	}
}
