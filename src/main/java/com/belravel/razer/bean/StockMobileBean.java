package com.belravel.razer.bean;

import java.util.Date;

/**
 * Bean class to store one decrypted PIN taken from a Stock item; kept out of JSON
 */
public class StockMobileBean
{
	/**
	 * Serial number of the PIN
	 */
	private String serialNo;
	
	/**
	 * Decrypted Pin Number
	 */
	private String pin;
	
	/**
	 * Expiry date of the voucher
	 */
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
