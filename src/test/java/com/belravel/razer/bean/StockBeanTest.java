/*
 * Checks how StockBean reads expiry dates: its main prints one parsed date, and
 * setExpiryDateString accepts both a 12-hour US form and an ISO local form.
 */
package com.belravel.razer.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.Test;

class StockBeanTest {

	/**
	 * Builds the expected Date at that wall-clock time in the JVM's default zone, so the tests
	 * hold in any time zone.
	 */
	private static Date local(int year, int month, int day, int hour, int minute) {
		return Date.from(LocalDateTime.of(year, month, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant());
	}

	@Test
	void mainPrintsTheParsedExpiry() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Output is captured for the comparison and restored in finally, even if main throws.
		System.setOut(new PrintStream(out, true));
		try {
			StockBean.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertEquals(local(2099, 10, 22, 0, 0).toString(), out.toString().trim());
	}

	@Test
	void expiryReadsThe12HourFormThenThe24HourForm() {
		StockBean bean = new StockBean();
		// The text "01:30:00 PM" must come back as 13:30.
		bean.setExpiryDateString("3/5/2099 01:30:00 PM");
		assertEquals(local(2099, 3, 5, 13, 30), bean.getExpiryDate());

		bean.setExpiryDateString("2099-03-05T13:30:00");
		assertEquals(local(2099, 3, 5, 13, 30), bean.getExpiryDate());
	}
}
