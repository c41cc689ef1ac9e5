/*
 * Sends bill payment requests to the remote API and records each step in the database. billInit
 * writes the transaction and detail rows, posts the request bean as JSON to the initiate path
 * through the signed POST in CommonService, then stores the parsed reply. billConfirm reads the
 * token held for an order, posts it with the order id to the confirm path, and stores that reply.
 * Neither method throws: any failure returns a bean with the unknown code and message.
 */
package com.belravel.razer.service;

import com.belravel.razer.bean.BillConfirmRequestBean;
import com.belravel.razer.bean.BillConfirmResponseBean;
import com.belravel.razer.bean.BillInitRequestBean;
import com.belravel.razer.bean.BillInitResponseBean;
import com.belravel.razer.common.CommonConstant;
import com.belravel.razer.common.ResponseCode;
import com.belravel.razer.dao.BillInterface;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Connection;
import java.sql.SQLException;

public class BillService extends CommonService {

	private static final String PATH_BILL = "/bill";
	
	/**
	 * Paths are relative; getPostResponseString puts the configured base URL in front before
	 * signing and sending.
	 */
	private static final String PATH_BILL_INITIATE = PATH_BILL + "/initiate";
	
	private static final String PATH_BILL_CONFIRM = PATH_BILL + "/confirm";
	
	public BillInitResponseBean billInit(Connection conn, BillInitRequestBean bean){
		BillInitResponseBean responseBean = null;
		BillInterface dao = null;
		Gson gson = null;
		String json = null;
		String responseString = null;
		
		try {
			gson = new GsonBuilder().disableHtmlEscaping().create();
			
			json = gson.toJson(bean);
			System.out.println("STARTING billInit[" + json + "]");
			
			dao = new BillInterface();
			
			// Auto-commit is off so the two inserts land together: if either reports no rows, the
			// rollback drops both and the remote call is never made.
			conn.setAutoCommit(false);
			
			// Insert into Razer Transaction Table
			if (dao.insertBillTransaction(conn, bean) <= 0){
				conn.rollback();
				throw new Exception("Fail to insert table RAZER_BILL_INTERFACE ");
			}
			
			// Insert into Razer Bill Detail Table
			if (dao.insertBillDetail(conn, bean) <= 0){
				conn.rollback();
				throw new Exception("Fail to insert table RAZER_BILL_INTERFACE ");
			}else{
				conn.commit();
			}
			
			// The remote call runs only after the commit, so the inserted rows remain even if the
			// request or parsing fails.
			responseString = getPostResponseString(PATH_BILL_INITIATE, json);
			
			responseBean = gson.fromJson(responseString, BillInitResponseBean.class);
			
			// Error in receiving Response
			if (responseBean.getHttpMessage() == null){
				// A reply without a message takes the name of the ResponseCode constant matched to
				// its code.
				responseBean.setHttpMessage(ResponseCode.getResponseDesc(responseBean.getResponseCode()).name());
			}
			
			if (responseBean.getOrderId() == null){
				responseBean.setOrderId(bean.getOrderId());
			}
			
			// Update response result into database
			if (dao.updateBillInit(conn, responseBean) < 1){
				throw new Exception("Fail Update table RAZER_INTERFACE");
			}
			
		} catch (Exception e){
			
			try {
				conn.rollback();
			} catch (SQLException e1) {
				// Ignore
			}
			
			e.printStackTrace();
			// Any failure, including a null result from Gson on an empty body, replaces the result
			// with a fresh bean holding only the unknown code and message.
			responseBean = new BillInitResponseBean();
			
			responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_UNKNOWN);
			responseBean.setHttpMessage(CommonConstant.RESPONSE_MESSAGE_UNKNOWN);
			
		}finally{
			try {
				conn.setAutoCommit(true);
			} catch (SQLException e) {
				// Ignore
			}
		}
		
		return responseBean;
	}
	
	
	public BillConfirmResponseBean billConfirm(Connection conn, String orderId){
		BillConfirmResponseBean responseBean = null;
		BillConfirmRequestBean bean = null;
		BillInterface dao = null;
		Gson gson = null;
		String json = null;
		String responseString = null;
		
		try {
			dao = new BillInterface();
			
			bean = new BillConfirmRequestBean();
			bean.setOrderId(orderId);
			bean.setToken(dao.getTokenByOrderId(conn, orderId));
			
			gson = new GsonBuilder().disableHtmlEscaping().create();
			
			json = gson.toJson(bean);
			System.out.println("STARTING billConfirm[" + json + "]");
			
			responseString = getPostResponseString(PATH_BILL_CONFIRM, json);
			
			responseBean = gson.fromJson(responseString, BillConfirmResponseBean.class);
			
			// Error in receiving Response
			if (responseBean.getHttpMessage() == null){
				responseBean.setHttpMessage(ResponseCode.getResponseDesc(responseBean.getResponseCode()).name());
			}
			
			if (responseBean.getOrderId() == null){
				responseBean.setOrderId(bean.getOrderId());
			}
			
			// The update count is only logged, so the reply is returned even if no row matched.
			System.out.println("OrderId[" + orderId + "]. Updated[" + dao.updateBillConfirm(conn, responseBean) + "]");
			
		}catch (Exception e) {
			e.printStackTrace();
			responseBean = new BillConfirmResponseBean();
			
			responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_UNKNOWN);
			responseBean.setHttpMessage(CommonConstant.RESPONSE_MESSAGE_UNKNOWN);
		}
		
		return responseBean;
	}
}
