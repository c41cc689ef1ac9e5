/*
 * Runs each bill, PIN and top-up service once, in order, against one Db2Stub database named
 * "example", and prints what each call returns. The three orders share one millisecond stamp and
 * differ only by the prefixes B, P and T. Each confirm, query and status call is given only an
 * order id, so it must come after the init or top-up of that order on the same connection. The
 * top-up steps show the interval check passing before a top-up, failing right after it, and the
 * pending list before and after the status query. The reload API at the configured URL must
 * already be answering, because nothing here starts it.
 */
package com.belravel.razer.example;

import com.belravel.razer.bean.BillConfirmResponseBean;
import com.belravel.razer.bean.BillInitRequestBean;
import com.belravel.razer.bean.BillInitResponseBean;
import com.belravel.razer.bean.MobileConfirmResponseBean;
import com.belravel.razer.bean.MobileInitRequestBean;
import com.belravel.razer.bean.MobileInitResponseBean;
import com.belravel.razer.bean.StockMobileBean;
import com.belravel.razer.bean.TopupRequestBean;
import com.belravel.razer.bean.TopupResponseBean;
import com.belravel.razer.common.CommonConstant;
import com.belravel.razer.dao.MobileInterface;
import com.belravel.razer.service.BillService;
import com.belravel.razer.service.MobileService;
import com.belravel.razer.stubs.Db2Stub;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Does the calling program's part once for each call: opens the DB2 stand-in with the schema and
 * calls every service against the Razer API of razer.url (the stand-in, started beforehand).
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Connection conn = Db2Stub.open("example");
		BillService billService = new BillService();
		MobileService mobileService = new MobileService();
		// One stamp gives every order its id: a stamp of "42" gives the orders "B42", "P42" and
		// "T42".
		String stamp = String.valueOf(System.currentTimeMillis());

		BillInitRequestBean bill = new BillInitRequestBean();
		bill.setOrderId("B" + stamp);
		bill.setShopperRefNo(1001);
		bill.setCurrency("MYR");
		bill.setTemplate("B001");
		bill.setAmount(55.90);
		bill.setBillerCode("TNB");
		bill.setBillReferenceNo1("220012345678");
		// The bill init row, with its token, is written through conn, and billConfirm below reads
		// that row back.
		BillInitResponseBean billInit = billService.billInit(conn, bill);
		System.out.println("billInit: " + billInit.getResponseCode() + " " + billInit.getHttpMessage() + " token["
				+ billInit.getToken() + "] account[" + billInit.getBillAccountName() + "] amount " + billInit.getAmount());

		// BillServiceTest expects IS_VALID to read "Y" once the confirm succeeds.
		BillConfirmResponseBean billConfirm = billService.billConfirm(conn, bill.getOrderId());
		System.out.println("billConfirm: " + billConfirm.getResponseCode() + " " + billConfirm.getHttpMessage()
				+ " razer order " + billConfirm.getOrderIdRazer() + " IS_VALID " + isValid(conn, bill.getOrderId()));

		MobileInitRequestBean pin = new MobileInitRequestBean();
		pin.setOrderId("P" + stamp);
		pin.setShopperRefNo(1002);
		pin.setCurrency("MYR");
		pin.setTemplate("P001");
		pin.setProductCode("MOL100");
		pin.setQuantity(2);
		// With quantity 2, MobileServiceTest expects a charge amount of 20.00 on the stored row.
		MobileInitResponseBean pinInit = mobileService.mobileInit(conn, pin);
		System.out.println("mobileInit: " + pinInit.getResponseCode() + " " + pinInit.getHttpMessage() + " token["
				+ pinInit.getToken() + "] amount " + pinInit.getAmount());

		MobileConfirmResponseBean pinConfirm = mobileService.mobileConfirm(conn, pin.getOrderId());
		System.out.println("mobileConfirm: " + pinConfirm.getResponseCode() + " " + pinConfirm.getHttpMessage()
				+ " razer order " + pinConfirm.getOrderIdRazer() + " IS_VALID " + isValid(conn, pin.getOrderId()));
		// Each entry holds one decrypted PIN with its serial number and expiry date.
		for (StockMobileBean stock : pinConfirm.getMobileBeanList()) {
			System.out.println("  serial " + stock.getSerialNo() + " pin " + stock.getPin() + " expiry " + stock.getExpiryDate());
		}

		// The query answers from the stored order, so the shopper number printed is the 1002 sent
		// at init.
		MobileConfirmResponseBean pinQuery = mobileService.mobileQuery(conn, pin.getOrderId());
		System.out.println("mobileQuery: " + pinQuery.getResponseCode() + " " + pinQuery.getHttpMessage()
				+ " shopper " + pinQuery.getShopperRefNo() + " pins " + pinQuery.getMobileBeanList().length);

		// MobileServiceTest expects one row per order here, holding the confirmed PINs in slots 1
		// onward.
		System.out.println("insertMobilePin: "
				+ new MobileInterface().insertMobilePin(conn, pinConfirm.getMobileBeanList(), pin.getOrderId()) + " row");

		String mobileNo = "60123456789";
		// No top-up of this number has been made yet, so the tests expect "00" here.
		TopupResponseBean ready = mobileService.checkTopUpInterval(conn, mobileNo, "TOPUP10");
		System.out.println("checkTopUpInterval: " + ready.getResponseCode() + " " + ready.getHttpMessage());

		TopupRequestBean topup = new TopupRequestBean();
		topup.setOrderId("T" + stamp);
		topup.setShopperRefNo(1003);
		topup.setCurrency("MYR");
		topup.setTemplate(CommonConstant.TEMPLATE_DIRECT_TOPUP);
		topup.setAmount(10);
		topup.setProductCode("TOPUP10");
		topup.setCountryCode("MY");
		topup.setMobileNumber(mobileNo);
		// MobileServiceTest expects code "01" here, with the row stored as not yet valid ("N").
		TopupResponseBean topupResponse = mobileService.topupWithMobileNo(conn, topup);
		System.out.println("topupWithMobileNo: " + topupResponse.getResponseCode() + " " + topupResponse.getHttpMessage());

		// The same number was just topped up, so the tests expect "-02" and a 30-minute wait
		// message.
		TopupResponseBean wait = mobileService.checkTopUpInterval(conn, mobileNo, "TOPUP10");
		System.out.println("checkTopUpInterval again: " + wait.getResponseCode() + " " + wait.getHttpMessage());
		System.out.println("getPendingMobileTopUpList: " + mobileService.getPendingMobileTopUpList(conn));

		// MobileServiceTest expects the status query to store "00" and IS_VALID "Y", which removes
		// the order from the pending list printed next.
		TopupResponseBean status = mobileService.topupQueryByOrderId(conn, topup.getOrderId());
		System.out.println("topupQueryByOrderId: " + status.getResponseCode() + " " + status.getHttpMessage()
				+ " shopper " + status.getShopperRefNo());
		System.out.println("getPendingMobileTopUpList after: " + mobileService.getPendingMobileTopUpList(conn));
		conn.close();
	}

	/**
	 * Reads IS_VALID from the order's RAZER_INTERFACE row and gives null when the order has no
	 * row.
	 */
	private static String isValid(Connection conn, String orderId) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("SELECT IS_VALID FROM RAZER_INTERFACE WHERE ORDER_ID = ?")) {
			ps.setString(1, orderId);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
