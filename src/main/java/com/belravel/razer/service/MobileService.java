/*
 * Runs the mobile reload flows against the remote API and keeps the database in step with each
 * reply. The PIN-based side initiates a stock order, confirms it with the token stored for that
 * order, or queries it by order id; the pinless side offers a check of how recently the same
 * number and product were topped up, a top-up request and a status query. Each public method
 * catches its own failures and returns a bean with the unknown code and message, or null for the
 * pending list. Stock in a reply is flattened into one serial and PIN entry per filled slot.
 */
package com.belravel.razer.service;

import com.belravel.razer.bean.MobileConfirmRequestBean;
import com.belravel.razer.bean.MobileConfirmResponseBean;
import com.belravel.razer.bean.MobileInitRequestBean;
import com.belravel.razer.bean.MobileInitResponseBean;
import com.belravel.razer.bean.StockBean;
import com.belravel.razer.bean.StockMobileBean;
import com.belravel.razer.bean.TopupRequestBean;
import com.belravel.razer.bean.TopupResponseBean;
import com.belravel.razer.common.CommonConstant;
import com.belravel.razer.common.CommonProperties;
import com.belravel.razer.common.ResponseCode;
import com.belravel.razer.dao.MobileInterface;
import com.belravel.razer.util.HttpManager;
import com.belravel.razer.util.MyUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileService extends CommonService {

	private static final String PATH_MOBILE_PINBASE = "/stock";
	
	private static final String PATH_MOBILE_PINBASE_INITIATE = PATH_MOBILE_PINBASE + "/initiate";
	
	private static final String PATH_MOBILE_PINBASE_CONFIRM = PATH_MOBILE_PINBASE + "/confirm";
	
	private static final String PATH_MOBILE_PINLESS = "/pinless";
	
	private static final String PATH_MOBILE_PINLESS_TOPUP = PATH_MOBILE_PINLESS + "/requesttopup";
	
	private static final String PATH_MOBILE_PINLESS_CHECK_STATUS = PATH_MOBILE_PINLESS + "/checktransactionstatus";
	
	/**
	 * Compared with the value from getCreateDatetimeByMobileNumber in checkTopUpInterval; the user
	 * message reports it in minutes.
	 */
	private static final int MOBILE_PINLESS_WAITING_INTERVAL = 30;
	
	public MobileInitResponseBean mobileInit(Connection conn, MobileInitRequestBean bean){
		// Starts non-null, but Gson returns null for an empty body, which is why the catch still
		// checks for null.
		MobileInitResponseBean responseBean = new MobileInitResponseBean();
		MobileInterface dao = null;
		Gson gson = null;
		String json = null;
		String responseString = null;
		
		try {
			gson = new GsonBuilder().disableHtmlEscaping().create();
			
			json = gson.toJson(bean);
			System.out.println("STARTING mobileInit[" + json + "]");
			
			
			dao = new MobileInterface();
			// Insert into Razer Transaction Table
			if (dao.insertMobileTransaction(conn, bean) <= 0){
				throw new Exception("Fail to insert table RAZER_INTERFACE ");
			}
			
			responseString = getPostResponseString(PATH_MOBILE_PINBASE_INITIATE, json);
			
			responseBean = gson.fromJson(responseString, MobileInitResponseBean.class);
			
			// Error in receiving Response
			if (responseBean.getHttpMessage() == null){
				responseBean.setHttpMessage(ResponseCode.getResponseDesc(responseBean.getResponseCode()).name());
			}
			if (responseBean.getOrderId() == null){
				responseBean.setOrderId(bean.getOrderId());
			}
			// A success code turns the message into PendingConfirmation; a reply with no code
			// throws here and ends in the catch with the unknown code.
			if (responseBean.getResponseCode().equalsIgnoreCase(CommonConstant.RESPONSE_CODE_SUCCESS)){
				responseBean.setHttpMessage("PendingConfirmation");
			}
			
			// Update response result into database
			if (dao.updateMobileInit(conn, responseBean) < 1){
				throw new Exception("Fail Update table RAZER_INTERFACE");
			}
			
		} catch (Exception e){
			e.printStackTrace();
			// When a reply was parsed, its other fields are kept and only the code and message are
			// overwritten.
			if (responseBean == null){
				responseBean = new MobileInitResponseBean();
			}
			responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_UNKNOWN);
			responseBean.setHttpMessage(CommonConstant.RESPONSE_MESSAGE_UNKNOWN);
		}
		
		return responseBean;
	}
	
	public MobileConfirmResponseBean mobileConfirm(Connection conn, String orderId){
		MobileConfirmResponseBean responseBean = null;
		MobileConfirmRequestBean bean = null;
		Gson gson = null;
		String json = null;
		String responseString = null;
		MobileInterface dao = null;
		
		try {
			dao = new MobileInterface();
			
			bean = new MobileConfirmRequestBean();
			bean.setOrderId(orderId);
			// The confirm request carries only the order id and the token read from the database
			// for that order.
			bean.setToken(dao.getTokenByOrderId(conn, orderId));
			
			gson = new GsonBuilder().disableHtmlEscaping().create();
			
			json = gson.toJson(bean);
			System.out.println("STARTING mobileConfirm[" + json + "]");
			
			responseString = getPostResponseString(PATH_MOBILE_PINBASE_CONFIRM, json);
			
			responseBean = gson.fromJson(responseString, MobileConfirmResponseBean.class);
			
			// Error in receiving Response
			if (responseBean.getHttpMessage() == null){
				responseBean.setHttpMessage(ResponseCode.getResponseDesc(responseBean.getResponseCode()).name());
			}
			if (responseBean.getOrderId() == null){
				responseBean.setOrderId(bean.getOrderId());
			}
			
			// An empty or missing stock list leaves the mobile list unset.
			if (responseBean.getStockBeanList() != null && responseBean.getStockBeanList().size() > 0){
				responseBean.setMobileBeanList(getStockMobileBeanList(responseBean.getStockBeanList()));
			}
			
			// The update count is only logged and does not change the result.
			System.out.println("OrderId[" + orderId + "]. Updated[" + dao.updateMobileConfirm(conn, responseBean) + "]");
			
		}catch (Exception e) {
			e.printStackTrace();
			if (responseBean == null){
				responseBean = new MobileConfirmResponseBean();
			}
			responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_UNKNOWN);
			responseBean.setHttpMessage(CommonConstant.RESPONSE_MESSAGE_UNKNOWN);
		}
		
		return responseBean;
	}
	
	public MobileConfirmResponseBean mobileQuery(Connection conn, String orderId){
		MobileConfirmResponseBean responseBean = null;
		String responseString = null;
		CommonProperties prop = null;
		StringBuilder sb = null;
		String signature = null;
		String url = null;
		MobileInterface dao = null;
		
		try {
			System.out.println("STARTING mobileQuery[" + orderId + "]");
			String xmolDatetime = getCurrentUTCDatetime();
			
			prop = new CommonProperties();
			
			// Generate Authetication Value
			url = prop.getRazerURL() + PATH_MOBILE_PINBASE + "?referenceId=" + orderId;
			
			sb = new StringBuilder("GET");
			sb.append(url).append(xmolDatetime).append(prop.getTerminalCode());
			// Every '?' is removed before hashing, so for a URL ending in stock?referenceId=A1 the
			// signed text holds stockreferenceId=A1, while the request keeps the '?'; a GET signs
			// no body.
			signature = MyUtil.getSha1(prop.getSecretKey(), sb.toString().replace("?", ""));
			
			responseString = new HttpManager().httpGet(url, prop.getAutheticationScheme(), prop.getTerminalCode(), signature, xmolDatetime);
			// A default Gson is enough here since HTML escaping affects only serialization, not
			// parsing.
			responseBean = new Gson().fromJson(responseString, MobileConfirmResponseBean.class);
			
			// Error in receiving Response
			if (responseBean.getHttpMessage() == null){
				responseBean.setHttpMessage(ResponseCode.getResponseDesc(responseBean.getResponseCode()).name());
			}
			if (responseBean.getOrderId() == null){
				responseBean.setOrderId(orderId);
			}
			
			dao = new MobileInterface();
			System.out.println("OrderId[" + orderId + "]. Updated[" + dao.updateMobileConfirm(conn, responseBean) + "]");
			// The shopper reference comes from the database after the update and overwrites any
			// value parsed from the reply.
			responseBean.setShopperRefNo(dao.getShopperRefNoByOrderId(conn, orderId));
			
			if (responseBean.getStockBeanList() != null && responseBean.getStockBeanList().size() > 0){
				responseBean.setMobileBeanList(getStockMobileBeanList(responseBean.getStockBeanList()));
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			if (responseBean == null){
				responseBean = new MobileConfirmResponseBean();
			}
			responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_UNKNOWN);
			responseBean.setHttpMessage(CommonConstant.RESPONSE_MESSAGE_UNKNOWN);
		}
		
		return responseBean;
	}
	
	public TopupResponseBean checkTopUpInterval(Connection conn, String mobileNo, String prodCode){
		
		TopupResponseBean responseBean = new TopupResponseBean();
		int interval = 99;
		
		try {
			
			interval = new MobileInterface().getCreateDatetimeByMobileNumber(conn, mobileNo, prodCode);
			
			// Example: a value of 30 gives the wait code and 31 gives success, so the boundary
			// itself counts as too soon.
			if (interval <= MOBILE_PINLESS_WAITING_INTERVAL){
				responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_30_MINS_INTERVAL);
				responseBean.setHttpMessage("Please wait " + MOBILE_PINLESS_WAITING_INTERVAL + " mins for same number");
			}else{
				responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_SUCCESS);
				responseBean.setHttpMessage("Ready For Topup");
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_UNKNOWN);
			responseBean.setHttpMessage(CommonConstant.RESPONSE_MESSAGE_UNKNOWN);
		}
		
		return responseBean;
	}
	
	public TopupResponseBean topupWithMobileNo(Connection conn, TopupRequestBean bean){
		TopupResponseBean responseBean = null;
		Gson gson = null;
		String json = null;
		String responseString = null;
		MobileInterface dao = null;
		
		try {
			dao = new MobileInterface();
			
			// Insert into Razer Transaction Table
			if (dao.insertTopupTransaction(conn, bean) <= 0){
				throw new Exception("Fail to insert table RAZER_INTERFACE ");
			}
			
			gson = new GsonBuilder().disableHtmlEscaping().create();
			
			json = gson.toJson(bean);
			System.out.println("STARTING topupWithMobileNo[" + json + "]");
			
			responseString = getPostResponseString(PATH_MOBILE_PINLESS_TOPUP, json);
			
			responseBean = gson.fromJson(responseString, TopupResponseBean.class);
			
			// Error in receiving Response
			if (responseBean.getHttpMessage() == null){
				responseBean.setHttpMessage(ResponseCode.getResponseDesc(responseBean.getResponseCode()).name());
				
			}
			
			// Update response result into database
			if (dao.updateMobileConfirm(conn, responseBean) < 1){
				throw new Exception("Fail Update table RAZER_INTERFACE");
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			if (responseBean == null){
				responseBean = new TopupResponseBean();
			}
			responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_UNKNOWN);
			responseBean.setHttpMessage(CommonConstant.RESPONSE_MESSAGE_UNKNOWN);
		}
		
		return responseBean;
	}
	
	public TopupResponseBean topupQueryByOrderId(Connection conn, String orderId){
		
		TopupResponseBean responseBean = null;
		Gson gson = null;
		String responseString = null;
		MobileInterface dao = null;
		Map<String, String> jsonMap = null;
		try {
			dao = new MobileInterface();
			gson = new GsonBuilder().disableHtmlEscaping().create();
			
			jsonMap = new HashMap<String, String>();
			// The status query body is the single-field object {"topUpreferenceId": orderId}.
			jsonMap.put("topUpreferenceId", orderId);
			
			System.out.println("STARTING topupQueryByOrderId[" + orderId + "]");
			responseString = getPostResponseString(PATH_MOBILE_PINLESS_CHECK_STATUS, gson.toJson(jsonMap));
			
			responseBean = gson.fromJson(responseString, TopupResponseBean.class);
			
			// Error in receiving Response
			if (responseBean.getHttpMessage() == null){
				responseBean.setHttpMessage(ResponseCode.getResponseDesc(responseBean.getResponseCode()).name());
				
			}
			
			// The update count is only logged, so the reply is returned even if no row matched.
			System.out.println("topupQueryByOrderId updated[" + dao.updateMobileConfirm(conn, responseBean) + "]");
			
			responseBean.setShopperRefNo(dao.getShopperRefNoByOrderId(conn, orderId));
			
		}catch (Exception e) {
			e.printStackTrace();
			if (responseBean == null){
				responseBean = new TopupResponseBean();
			}
			responseBean.setResponseCode(CommonConstant.RESPONSE_CODE_UNKNOWN);
			responseBean.setHttpMessage(CommonConstant.RESPONSE_MESSAGE_UNKNOWN);
		}
		
		return responseBean;
	}
	
	public List<String> getPendingMobileTopUpList(Connection conn){
		List<String> pendingList = null;
		
		try {
			
			// Returns null, not an empty list, when the lookup throws, so callers must check for
			// null.
			pendingList = new MobileInterface().getPendingList(conn);
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return pendingList;
	}
	
	private StockMobileBean[] getStockMobileBeanList(List<StockBean> stockBeanList) throws Exception{
		
		// Each StockBean has five serial and PIN slots, so the array is sized for every slot
		// filled and trimmed at the end. Example: two beans, the first with slots 1 and 2 filled
		// and the second with only slot 1, give an array of 10, pin ends at 3, and copyOf returns
		// three entries.
		StockMobileBean[] stockBean = new StockMobileBean[stockBeanList.size() * 5];
		// pin is the next free index in the array, not a PIN value; each filled slot advances it
		// once.
		int pin = 0;
		
		for (StockBean sBean : stockBeanList){
			
			// Handle 1st stock
			if (! MyUtil.isEmpty(sBean.getSerialNo1())){
				// A slot is taken only when its serial is non-empty per MyUtil.isEmpty; its PIN is
				// copied as it is, and every slot of a bean gets that bean's single expiry date.
				stockBean[pin] = new StockMobileBean();
				stockBean[pin].setSerialNo(sBean.getSerialNo1());
				stockBean[pin].setPin(sBean.getPin1());
				stockBean[pin++].setExpiryDate(sBean.getExpiryDate());
			}
			// Handle 2nd stock
			if (! MyUtil.isEmpty(sBean.getSerialNo2())){
				stockBean[pin] = new StockMobileBean();
				stockBean[pin].setSerialNo(sBean.getSerialNo2());
				stockBean[pin].setPin(sBean.getPin2());
				stockBean[pin++].setExpiryDate(sBean.getExpiryDate());
			}
			// Handle 3rd stock
			if (! MyUtil.isEmpty(sBean.getSerialNo3())){
				stockBean[pin] = new StockMobileBean();
				stockBean[pin].setSerialNo(sBean.getSerialNo3());
				stockBean[pin].setPin(sBean.getPin3());
				stockBean[pin++].setExpiryDate(sBean.getExpiryDate());
			}
			// Handle 4th stock
			if (! MyUtil.isEmpty(sBean.getSerialNo4())){
				stockBean[pin] = new StockMobileBean();
				stockBean[pin].setSerialNo(sBean.getSerialNo4());
				stockBean[pin].setPin(sBean.getPin4());
				stockBean[pin++].setExpiryDate(sBean.getExpiryDate());
			}
			// Handle 5th stock
			if (! MyUtil.isEmpty(sBean.getSerialNo5())){
				stockBean[pin] = new StockMobileBean();
				stockBean[pin].setSerialNo(sBean.getSerialNo5());
				stockBean[pin].setPin(sBean.getPin5());
				stockBean[pin++].setExpiryDate(sBean.getExpiryDate());
			}
		}
		
		return Arrays.copyOf(stockBean, pin);
	}
}
