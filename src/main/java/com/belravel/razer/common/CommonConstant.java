package com.belravel.razer.common;

import java.time.format.DateTimeFormatter;

/**
 * Codes are compared as text, so "00" and "0" differ. The negative codes here have no case in
 * ResponseCode.getResponseDesc.
 */
public class CommonConstant 
{
	/**
	 * Purchase Success
	 */
	public static final String RESPONSE_CODE_SUCCESS = "00";
	
	/**
	 * Pending
	 */
	public static final String RESPONSE_CODE_PENDING = "01";
	
	/**
	 * Purchase Failed
	 */
	public static final String RESPONSE_CODE_FAIL = "02";
	
	/**
	 * Unknown Error Code
	 */
	public static final String RESPONSE_CODE_UNKNOWN = "-99";
	
	/**
	 * Cooling Period :: 30 Mins
	 * Please Wait 30 Mins
	 */
	public static final String RESPONSE_CODE_30_MINS_INTERVAL = "-02";
	
	/**
	 * Unknown Error Message
	 */
	public static final String RESPONSE_MESSAGE_UNKNOWN = "UNKNOWN ERROR";
	
	/**
	 * DirectETopUp : M001
	 */
	public static final String TEMPLATE_DIRECT_TOPUP = "M001";
	
	/**
	 * Cashier Id -- ONLINE
	 */
	public static final String CASHIER_ID_ONLINE = "ONLINE";
	
	/**
	 * Date Format    :   YYYY-MM-DD
	 */
	public static final String FORMAT_DATE = "yyyy-MM-dd";
	
	/**
	 * DateTime Format
	 * YYYY-MM-DDThh:mm:ss -- 24 Hr Format
	 * 
	 */
	public static final String FORMAT_DATE_TIME_24 = "yyyy-MM-dd'T'HH:mm:ss";

	/**
	 * M/D/YYYY hh:mm:ss tt -- 12 Hr Format
	 * 
	 */
	public static final String FORMAT_DATE_TIME_12 = "M/d/yyyy hh:mm:ss a";
	
	/**
	 * YYYY-MM-DDThh:mm:ssZ -- Razer/MOL DateTime
	 * 
	 */
	public static final String FORMAT_DATE_MOL_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss'Z'";
	
	
	/**
	 * Formatters built from the String patterns above.
	 */
	public static final DateTimeFormatter FORMATTER_DATE = DateTimeFormatter.ofPattern(FORMAT_DATE);
	public static final DateTimeFormatter FORMATTER_DATE_TIME_24 = DateTimeFormatter.ofPattern(FORMAT_DATE_TIME_24);
	/**
	 * Uses the default locale for the AM/PM text, so parsing "AM" can fail under a locale that
	 * names it differently.
	 */
	public static final DateTimeFormatter FORMATTER_DATE_TIME_12 = DateTimeFormatter.ofPattern(FORMAT_DATE_TIME_12);
	/**
	 * The trailing 'Z' is a quoted literal, not a zone, so formatting a local time appends Z
	 * without converting to UTC.
	 */
	public static final DateTimeFormatter FORMATTER_DATE_MOL_DATE_TIME  = DateTimeFormatter.ofPattern(FORMAT_DATE_MOL_DATE_TIME);
	
	/**
	 * Valid flag :-> Y
	 */
	public static final String IS_VALID_YES = "Y";
}
