package com.belravel.razer.bean;

import com.belravel.razer.common.CommonConstant;
import com.google.gson.annotations.SerializedName;

import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * Parent Bean to store confirmation request to Razer 
 */
public class ConfirmRequestBean
{
	/**
	 * Cashier Identifier, the POS/cashier ID. Defaults to ONLINE
	 */
	@SerializedName(value="cashierId")
	private String cashierId = CommonConstant.CASHIER_ID_ONLINE;
	
	/**
	 * DateTime of the transaction, in yyyy-MM-dd'T'HH:mm:ss format.
	 * Defaults to the current date and time
	 */
	@SerializedName(value="transactionDateTime")
	private String transactionDateTimeString =  LocalDateTime.now().format(CommonConstant.FORMATTER_DATE_TIME_24);
	
	/**
	 * Date of the transaction, in yyyy-MM-dd format.
	 * Defaults to the current date
	 */
	@SerializedName(value="businessDate")
	private String businessDateString = LocalDate.now().format(CommonConstant.FORMATTER_DATE);

	/**
	 * The default dates are stamped when the bean is constructed, not when it is sent, so a bean
	 * built early or reused carries that earlier time unless the setters override it.
	 */
	public String getCashierId() 
	{
		return cashierId;
	}

	public void setCashierId(String cashierId) 
	{
		this.cashierId = cashierId;
	}

	/**
	 * The default is built in the JVM's default time zone and carries no offset, so the string
	 * alone does not say which zone it is in.
	 */
	public String getTransactionDateTimeString() 
	{
		return transactionDateTimeString;
	}

	public void setTransactionDateTimeString(String transactionDateTimeString) 
	{
		this.transactionDateTimeString = transactionDateTimeString;
	}

	public String getBusinessDateString() 
	{
		return businessDateString;
	}

	public void setBusinessDateString(String businessDateString) 
	{
		this.businessDateString = businessDateString;
	}
}
