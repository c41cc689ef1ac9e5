/*
 * Models one stock item in a reply, holding a product code, up to five serial numbers, up to six
 * PINs and an expiry. Gson fills only the string fields that carry SerializedName names. The PIN
 * and expiry values are transient and are derived on demand: each getPinN decrypts the matching
 * pinNString with MyUtil.decryptTripleDES, and getExpiryDate parses expiryDateString. Derived
 * values are cached in the transient fields, so a value set by hand is kept only while its source
 * string is empty.
 */
package com.belravel.razer.bean;

import com.belravel.razer.util.MyUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Bean class to store a Stock item returned for a product.
 */
public class StockBean 
{
	/**
	 * Unique Code identifying a particular product
	 */
	@SerializedName(value="productCode")
	private String productCode;
	
	/**
	 * Serial number of the product
	 */
	@SerializedName(value="serialNo1")
	private String serialNo1;
	
	@SerializedName(value="serialNo2")
	private String serialNo2; 
	
	@SerializedName(value="serialNo3")
	private String serialNo3; 
	
	@SerializedName(value="serialNo4")
	private String serialNo4; 
	
	@SerializedName(value="serialNo5")
	private String serialNo5;
	
	/**
	 * Decrypted Pin Number of the product
	 */
	private transient String pin1;
	
	/**
	 * Triple DES encrypted Pin Number as received
	 */
	@SerializedName(value="pin1")
	private String pin1String;

	/**
	 * Transient like pin1, so Gson skips it; getPin2 fills it from pin2String.
	 */
	private transient String pin2;
	
	@SerializedName(value="pin2")
	private String pin2String; 
	
	private transient String pin3; 
	
	@SerializedName(value="pin3")
	private String pin3String; 

	private transient String pin4; 
	
	@SerializedName(value="pin4")
	private String pin4String; 

	private transient String pin5;
	
	@SerializedName(value="pin5")
	private String pin5String;
	
	private transient String pin6;
	
	@SerializedName(value="pin6")
	private String pin6String;
	
	/**
	 * Expiry date of the voucher, parsed from expiryDateString
	 * in 12 hour format, falling back to 24 hour format
	 */
	private transient Date expiryDate;
	
	/**
	 * Raw text as received, for example 10/22/2099 12:00:00 AM as used in main; getExpiryDate
	 * turns it into expiryDate.
	 */
	@SerializedName(value="expiryDate")
	private String expiryDateString;

	public String getProductCode() 
	{
		return productCode;
	}

	public void setProductCode(String productCode) 
	{
		this.productCode = productCode;
	}

	public String getSerialNo1() 
	{
		return serialNo1;
	}

	public void setSerialNo1(String serialNo1) 
	{
		this.serialNo1 = serialNo1;
	}

	public String getSerialNo2() 
	{
		return serialNo2;
	}

	public void setSerialNo2(String serialNo2) 
	{
		this.serialNo2 = serialNo2;
	}

	public String getSerialNo3() 
	{
		return serialNo3;
	}

	public void setSerialNo3(String serialNo3) 
	{
		this.serialNo3 = serialNo3;
	}

	public String getSerialNo4() 
	{
		return serialNo4;
	}

	public void setSerialNo4(String serialNo4) 
	{
		this.serialNo4 = serialNo4;
	}

	public String getSerialNo5() 
	{
		return serialNo5;
	}

	public void setSerialNo5(String serialNo5) 
	{
		this.serialNo5 = serialNo5;
	}

	public String getPin1String() 
	{
		return pin1String;
	}

	public void setPin1String(String pin1String) 
	{
		this.pin1String = pin1String;
	}

	public String getPin2String() 
	{
		return pin2String;
	}

	public void setPin2String(String pin2String) 
	{
		this.pin2String = pin2String;
	}

	public String getPin3String() 
	{
		return pin3String;
	}

	public void setPin3String(String pin3String) 
	{
		this.pin3String = pin3String;
	}

	public String getPin4String() 
	{
		return pin4String;
	}

	public void setPin4String(String pin4String) 
	{
		this.pin4String = pin4String;
	}

	public String getPin5String() 
	{
		return pin5String;
	}

	public void setPin5String(String pin5String) 
	{
		this.pin5String = pin5String;
	}

	public String getPin6String() 
	{
		return pin6String;
	}

	public void setPin6String(String pin6String) 
	{
		this.pin6String = pin6String;
	}

	/**
	 * Decrypts again on every call while pin1String is non-empty and overwrites pin1, so setPin1
	 * only has effect while pin1String is empty. A decryption failure propagates as the declared
	 * Exception and leaves pin1 unchanged, because the assignment never runs.
	 */
	public String getPin1() throws Exception 
	{
		if(!MyUtil.isEmpty(getPin1String()))
		{
			pin1 = MyUtil.decryptTripleDES(getPin1String());
		}
		
		return pin1;
	}

	public void setPin1(String pin1) 
	{
		this.pin1 = pin1;
	}

	/**
	 * Same decrypt-and-cache steps as getPin1, applied to pin2String.
	 */
	public String getPin2() throws Exception 
	{
		if(!MyUtil.isEmpty(getPin2String()))
		{
			pin2 = MyUtil.decryptTripleDES(getPin2String());
		}
		return pin2;
	}

	public void setPin2(String pin2) 
	{
		this.pin2 = pin2;
	}

	public String getPin3() throws Exception 
	{
		if(!MyUtil.isEmpty(getPin3String()))
		{
			pin3 = MyUtil.decryptTripleDES(getPin3String());
		}
		return pin3;
	}

	public void setPin3(String pin3) 
	{
		this.pin3 = pin3;
	}

	public String getPin4() throws Exception 
	{
		if(!MyUtil.isEmpty(getPin4String()))
		{
			pin4 = MyUtil.decryptTripleDES(getPin4String());
		}
		return pin4;
	}

	public void setPin4(String pin4) 
	{
		this.pin4 = pin4;
	}

	public String getPin5() throws Exception 
	{
		if(!MyUtil.isEmpty(getPin5String()))
		{
			pin5 = MyUtil.decryptTripleDES(getPin5String());
		}
		return pin5;
	}

	public void setPin5(String pin5) 
	{
		this.pin5 = pin5;
	}

	/**
	 * Same steps as getPin1 for pin6String; the bean holds six PINs but only five serial numbers.
	 */
	public String getPin6() throws Exception
	{
		if(!MyUtil.isEmpty(getPin6String()))
		{
			pin6 = MyUtil.decryptTripleDES(getPin6String());
		}
		return pin6;
	}

	public void setPin6(String pin6) 
	{
		this.pin6 = pin6;
	}

	public String getExpiryDateString() 
	{
		return expiryDateString;
	}

	public void setExpiryDateString(String expiryDateString) 
	{
		this.expiryDateString = expiryDateString;
	}

	public Date getExpiryDate() 
	{
		// When the string is empty, the previously cached or set expiryDate is returned unchanged,
		// which is null on a fresh bean.
		if(!MyUtil.isEmpty(getExpiryDateString()))
		{
			try 
			{
				// The 12 hour parser is tried first, and any exception from it sends control to
				// the 24 hour parser. An exception from that fallback is not caught here.
				expiryDate = MyUtil.getDateFromString12hour(getExpiryDateString());	
			} 
			catch (Exception e) 
			{
				expiryDate = MyUtil.getDateFromString24hour(getExpiryDateString());
			}
		}
		
		return expiryDate;
	}

	public void setExpiryDate(Date expiryDate) 
	{
		this.expiryDate = expiryDate;
	}
	
	/**
	 * Prints the Date parsed from a 12 hour sample string, exercising the first branch of
	 * getExpiryDate.
	 */
	public static void main(String[] args) 
	{
		StockBean bean = new StockBean();
		try 
		{
			bean.setExpiryDateString("10/22/2099 12:00:00 AM");
			
			System.out.println(bean.getExpiryDate());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
