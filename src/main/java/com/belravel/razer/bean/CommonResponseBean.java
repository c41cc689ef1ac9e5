/*
 * Gathers the reply fields shared by confirm responses: an order number, a result code, an
 * instruction text and a message. MobileConfirmResponseBean extends it with wallet and stock data.
 */
package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

public class CommonResponseBean extends CommonBean
{
	/**
	 * Razer's Order Number of the transaction
	 */
	@SerializedName(value="orderId")
	private String orderIdRazer;
	
	/**
	 * Gson fills this from whichever of responseCode, respCode or code appears and writes it out
	 * as responseCode. The text can be mapped with ResponseCode.getResponseDesc.
	 */
	@SerializedName(value="responseCode",alternate = {"respCode","code"})
    private String responseCode;
	
	@SerializedName(value="instruction",alternate = "instructions")
    private String instruction;
	
	@SerializedName(value="httpMessage",alternate = "message")
    private String httpMessage;

	public String getOrderIdRazer() {
		return orderIdRazer;
	}

	public void setOrderIdRazer(String orderIdRazer) {
		this.orderIdRazer = orderIdRazer;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getHttpMessage() {
		return httpMessage;
	}

	public void setHttpMessage(String httpMessage) {
		this.httpMessage = httpMessage;
	}
	
	
}
