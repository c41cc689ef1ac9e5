/*
 * Drives BillService against the HTTP server and database of ServiceTestBase. All tests in the
 * class share one database, so each test uses its own order id. The tests cover stored init data,
 * marking a row valid on confirm, reading a multi-line answer, answering a confirm that has no
 * token, and rolling back a failed insert.
 */
package com.belravel.razer.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.belravel.razer.bean.BillConfirmResponseBean;
import com.belravel.razer.bean.BillInitRequestBean;
import com.belravel.razer.bean.BillInitResponseBean;

import org.junit.jupiter.api.Test;

class BillServiceTest extends ServiceTestBase {

	private final BillService service = new BillService();

	/**
	 * Builds a complete bill request; its amount of 55.5 is expected back from the database as
	 * "55.50".
	 */
	private static BillInitRequestBean bill(String orderId) {
		BillInitRequestBean bean = new BillInitRequestBean();
		bean.setOrderId(orderId);
		bean.setShopperRefNo(7);
		bean.setCurrency("MYR");
		bean.setTemplate("B001");
		bean.setAmount(55.5);
		bean.setBillerCode("TNB");
		bean.setBillReferenceNo1("2200123");
		return bean;
	}

	@Test
	void billInitRecordsTheOrderAndTheToken() throws Exception {
		BillInitResponseBean response = service.billInit(conn, bill("B1"));

		assertEquals("00", response.getResponseCode());
		assertEquals("Success", response.getHttpMessage());
		assertEquals("ACCOUNT 2200123", response.getBillAccountName());
		assertEquals(response.getToken(), column("RAZER_INTERFACE", "TOKEN", "B1"));
		assertEquals("00", column("RAZER_INTERFACE", "RES_CODE", "B1"));
		assertEquals("55.50", column("RAZER_INTERFACE", "CHARGE_AMT", "B1"));
		assertEquals("2200123", column("RAZER_BILL_INTERFACE", "BILL_REFERENCE_1", "B1"));
	}

	@Test
	void billConfirmMarksTheRowValid() throws Exception {
		service.billInit(conn, bill("B2"));
		BillConfirmResponseBean response = service.billConfirm(conn, "B2");

		assertEquals("00", response.getResponseCode());
		assertEquals("Success", response.getHttpMessage());
		assertNotNull(response.getOrderIdRazer());
		assertEquals(response.getOrderIdRazer(), column("RAZER_INTERFACE", "ORDER_ID_RAZER", "B2"));
		assertEquals("Y", column("RAZER_INTERFACE", "IS_VALID", "B2"));
	}

	@Test
	void answerOnSeveralLinesIsReadWhole() throws Exception {
		// The canned answer spreads its JSON over several lines, and the token on its third line
		// must still reach the database.
		BillInitResponseBean response = answeredWith("{\n\"respCode\": \"00\",\n\"authorizationToken\": \"TK-B4\"\n}\n",
				() -> service.billInit(conn, bill("B4")));

		assertEquals("00", response.getResponseCode());
		assertEquals("TK-B4", column("RAZER_INTERFACE", "TOKEN", "B4"));
	}

	@Test
	void confirmWithoutTokenPassesTheCodeThroughByName() throws Exception {
		// No init was made for this order, so there is no token; code 46 comes back with its
		// constant's name as the message.
		BillConfirmResponseBean response = service.billConfirm(conn, "B-UNKNOWN");

		assertEquals("46", response.getResponseCode());
		assertEquals("InvalidTokenOrExpired", response.getHttpMessage());
	}

	@Test
	void failedInsertRollsBackTheOrderAndAnswersUnknownError() throws Exception {
		BillInitRequestBean bean = bill("B3");
		// A 200-character second reference is meant to make the bill row insert fail; the
		// assertions below expect the RAZER_INTERFACE row of the same order to be rolled back too.
		bean.setBillReferenceNo2("9".repeat(200));
		BillInitResponseBean response = service.billInit(conn, bean);

		assertEquals("-99", response.getResponseCode());
		assertEquals("UNKNOWN ERROR", response.getHttpMessage());
		assertNull(column("RAZER_INTERFACE", "ORDER_ID", "B3"));
	}
}
