/*
 * Drives MobileService through the PIN flow (init, confirm, query, storing PINs) and the pinless
 * top-up flow (interval check, top-up, status query, pending list). The init and topup helpers
 * send fixed requests; the shopper numbers 8 and 9 let a test check which row a query read back.
 * State stays in the shared database and server for the whole class, so every test uses its own
 * order ids and mobile numbers.
 */
package com.belravel.razer.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belravel.razer.bean.MobileConfirmResponseBean;
import com.belravel.razer.bean.MobileInitRequestBean;
import com.belravel.razer.bean.MobileInitResponseBean;
import com.belravel.razer.bean.StockMobileBean;
import com.belravel.razer.bean.TopupRequestBean;
import com.belravel.razer.bean.TopupResponseBean;
import com.belravel.razer.dao.MobileInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class MobileServiceTest extends ServiceTestBase {

	private final MobileService service = new MobileService();

	private MobileInitResponseBean init(String orderId, int quantity) {
		MobileInitRequestBean bean = new MobileInitRequestBean();
		bean.setOrderId(orderId);
		bean.setShopperRefNo(8);
		bean.setCurrency("MYR");
		bean.setTemplate("P001");
		bean.setProductCode("MOL100");
		bean.setQuantity(quantity);
		return service.mobileInit(conn, bean);
	}

	/**
	 * Sets no amount, so the request carries 0 and the top-up is priced by its product code.
	 */
	private TopupResponseBean topup(String orderId, String mobileNo) {
		TopupRequestBean bean = new TopupRequestBean();
		bean.setOrderId(orderId);
		bean.setShopperRefNo(9);
		bean.setCurrency("MYR");
		bean.setTemplate("M001");
		bean.setProductCode("TOPUP10");
		bean.setCountryCode("MY");
		bean.setMobileNumber(mobileNo);
		return service.topupWithMobileNo(conn, bean);
	}

	/**
	 * Collects the decrypted PINs in response order, to compare with the plain PINs the server
	 * made.
	 */
	private static List<String> pins(MobileConfirmResponseBean response) {
		List<String> pins = new ArrayList<String>();
		for (StockMobileBean bean : response.getMobileBeanList()) {
			pins.add(bean.getPin());
		}
		return pins;
	}

	@Test
	void mobileInitAwaitsConfirmation() throws Exception {
		MobileInitResponseBean response = init("P1", 2);

		assertEquals("00", response.getResponseCode());
		// The init succeeds with "00", but the message expected is "PendingConfirmation", not
		// "Success".
		assertEquals("PendingConfirmation", response.getHttpMessage());
		assertEquals(response.getToken(), column("RAZER_INTERFACE", "TOKEN", "P1"));
		// Two PINs at the server's unit price of 10.0 give 20.00, which is stored with two
		// decimals.
		assertEquals("20.00", column("RAZER_INTERFACE", "CHARGE_AMT", "P1"));
		assertEquals("2", column("RAZER_INTERFACE", "QUANTITY", "P1"));
	}

	@Test
	void mobileConfirmDecryptsThePins() throws Exception {
		init("P2", 2);
		MobileConfirmResponseBean response = service.mobileConfirm(conn, "P2");

		assertEquals("00", response.getResponseCode());
		// Equal lists show that each PIN was decrypted with the configured key and IV, and that
		// the order was kept.
		assertEquals(razer.getPins("P2"), pins(response));
		assertNotNull(response.getMobileBeanList()[1].getSerialNo());
		assertNotNull(response.getMobileBeanList()[1].getExpiryDate());
		assertEquals("Y", column("RAZER_INTERFACE", "IS_VALID", "P2"));
	}

	@Test
	void mobileQueryAnswersTheConfirmedPins() throws Exception {
		init("P3", 1);
		service.mobileConfirm(conn, "P3");
		MobileConfirmResponseBean response = service.mobileQuery(conn, "P3");

		assertEquals("00", response.getResponseCode());
		assertEquals(razer.getPins("P3"), pins(response));
		// Shopper 8 was sent only at init, so the query must read it from the stored order.
		assertEquals(8, response.getShopperRefNo());
	}

	@Test
	void queryAnswerOnSeveralLinesIsReadWhole() throws Exception {
		init("P6", 1);
		// A multi-line answer with code 05 is expected to be read whole and named
		// TransactionNotFound.
		MobileConfirmResponseBean response = answeredWith("{\n\"respCode\": \"05\"\n}\n", () -> service.mobileQuery(conn, "P6"));

		assertEquals("05", response.getResponseCode());
		assertEquals("TransactionNotFound", response.getHttpMessage());
	}

	@Test
	void emptyAnswerGivesUnknownError() throws Exception {
		// An empty body is expected to give "-99" and UNKNOWN ERROR, not an exception.
		MobileInitResponseBean response = answeredWith("", () -> init("P7", 1));

		assertEquals("-99", response.getResponseCode());
		assertEquals("UNKNOWN ERROR", response.getHttpMessage());
	}

	@Test
	void insertMobilePinStoresEachPinUpToTheFirstEmptyEntry() throws Exception {
		init("P4", 3);
		StockMobileBean[] beans = service.mobileConfirm(conn, "P4").getMobileBeanList();

		// Arrays.copyOf pads the array to four entries with a null fourth one; one row is
		// expected, with slots 1 to 3 filled and slot 4 left empty.
		assertEquals(1, new MobileInterface().insertMobilePin(conn, Arrays.copyOf(beans, 4), "P4"));
		for (int n = 1; n <= 3; n++) {
			assertEquals(beans[n - 1].getPin(), column("RAZER_STOCK_INTERFACE", "PIN_" + n, "P4"));
			assertEquals(beans[n - 1].getSerialNo(), column("RAZER_STOCK_INTERFACE", "SERIAL_NO_" + n, "P4"));
			assertNotNull(column("RAZER_STOCK_INTERFACE", "EXPIRY_DATE_" + n, "P4"));
		}
		assertNull(column("RAZER_STOCK_INTERFACE", "SERIAL_NO_4", "P4"));
	}

	@Test
	void requestMistakeIsStoredAsInvalidParameter() throws Exception {
		// Quantity 0 gets answer 41 from the server, and that code is still stored on the order
		// row.
		MobileInitResponseBean response = init("P5", 0);

		assertEquals("41", response.getResponseCode());
		assertEquals("InvalidParameter", response.getHttpMessage());
		assertEquals("41", column("RAZER_INTERFACE", "RES_CODE", "P5"));
	}

	@Test
	void topUpWaitsThirtyMinutesForTheSameNumber() throws Exception {
		assertEquals("00", service.checkTopUpInterval(conn, "60111", "TOPUP10").getResponseCode());
		topup("T1", "60111");

		TopupResponseBean wait = service.checkTopUpInterval(conn, "60111", "TOPUP10");
		assertEquals("-02", wait.getResponseCode());
		assertEquals("Please wait 30 mins for same number", wait.getHttpMessage());

		// Moving the creation time 31 minutes back takes the top-up past the 30-minute window, so
		// the number is ready again.
		createdMinutesAgo("T1", 31);
		TopupResponseBean ready = service.checkTopUpInterval(conn, "60111", "TOPUP10");
		assertEquals("00", ready.getResponseCode());
		assertEquals("Ready For Topup", ready.getHttpMessage());
	}

	@Test
	void topupWithMobileNoIsStoredPending() throws Exception {
		TopupResponseBean response = topup("T2", "60222");

		// A top-up is answered "01" and stays pending, with IS_VALID "N", until a status query.
		assertEquals("01", response.getResponseCode());
		assertEquals("01", column("RAZER_INTERFACE", "RES_CODE", "T2"));
		assertEquals("60222", column("RAZER_INTERFACE", "MOBILE_NUMBER", "T2"));
		assertEquals("N", column("RAZER_INTERFACE", "IS_VALID", "T2"));
	}

	@Test
	void topupQueryByOrderIdStoresTheStatus() throws Exception {
		topup("T3", "60333");
		TopupResponseBean response = service.topupQueryByOrderId(conn, "T3");

		assertEquals("00", response.getResponseCode());
		assertEquals(9, response.getShopperRefNo());
		assertEquals("00", column("RAZER_INTERFACE", "RES_CODE", "T3"));
		assertEquals("Y", column("RAZER_INTERFACE", "IS_VALID", "T3"));
	}

	@Test
	void pendingListHoldsOpenTopUpsOfTheLastDay() throws Exception {
		topup("T4", "60444");
		topup("T5", "60555");
		// T5 is moved 25 hours back, outside the last day, so it is left out of the pending list
		// even though it is still open.
		createdMinutesAgo("T5", 25 * 60);
		List<String> pending = service.getPendingMobileTopUpList(conn);
		assertTrue(pending.contains("T4"));
		assertFalse(pending.contains("T5"));

		// The status query marks T4 done, which takes it off the list.
		service.topupQueryByOrderId(conn, "T4");
		assertFalse(service.getPendingMobileTopUpList(conn).contains("T4"));
	}
}
