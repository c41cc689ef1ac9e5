package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Bean class to store Bill Init Request 
 */
public class BillInitRequestBean extends CommonBean
{
	/**
	 * Unique Code identifying a Biller
	 */
	@SerializedName(value="billerCode")
	private String billerCode; 

	/**
	 * Bill Reference Number 1 to facilitate Biller Bill Payment
	 */
	@SerializedName(value="billReferenceNo1")
	private String billReferenceNo1; 

	/**
	 * Bill Reference Number 2 to facilitate Biller Bill Payment
	 */
	@SerializedName(value="billReferenceNo2")
	private String billReferenceNo2; 

	/**
	 * Bill Reference Number 3 to facilitate Biller Bill Payment
	 */
	@SerializedName(value="billReferenceNo3")
	private String billReferenceNo3; 

	/**
	 * Bill Reference Number 4 to facilitate Biller Bill Payment
	 */
	@SerializedName(value="billReferenceNo4")
	private String billReferenceNo4;

	/**
	 * The biller code is passed through as given, with no check in this bean, so callers must set
	 * it before the request is built.
	 */
	public String getBillerCode() 
	{
		return billerCode;
	}

	public void setBillerCode(String billerCode) 
	{
		this.billerCode = billerCode;
	}

	/**
	 * Each reference number has its own field so it serializes under its own billReferenceNoN key;
	 * this class does not decide which of the four a biller needs.
	 */
	public String getBillReferenceNo1() 
	{
		return billReferenceNo1;
	}

	public void setBillReferenceNo1(String billReferenceNo1) 
	{
		this.billReferenceNo1 = billReferenceNo1;
	}

	public String getBillReferenceNo2() 
	{
		return billReferenceNo2;
	}

	public void setBillReferenceNo2(String billReferenceNo2) 
	{
		this.billReferenceNo2 = billReferenceNo2;
	}

	public String getBillReferenceNo3() 
	{
		return billReferenceNo3;
	}

	public void setBillReferenceNo3(String billReferenceNo3) 
	{
		this.billReferenceNo3 = billReferenceNo3;
	}

	public String getBillReferenceNo4() 
	{
		return billReferenceNo4;
	}

	public void setBillReferenceNo4(String billReferenceNo4) 
	{
		this.billReferenceNo4 = billReferenceNo4;
	}
}
