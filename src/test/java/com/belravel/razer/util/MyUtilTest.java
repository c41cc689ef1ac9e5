/*
 * Checks that MyUtil.main prints two bracketed lines: an HMAC-SHA1 hex signature of a fixed sample
 * request under a fixed key, then the Base64 of that hex text.
 */
package com.belravel.razer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;
import org.junit.jupiter.api.Test;

class MyUtilTest {

	@Test
	void mainPrintsTheSampleSignatureAndItsBase64() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			MyUtil.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// The expected signature is computed with commons-codec over the method, URL, body,
		// timestamp and terminal code, joined in that order.
		String signature = new HmacUtils(HmacAlgorithms.HMAC_SHA_1, "YOUR_HMAC_KEY").hmacHex("POSThttps://api.molreloads.com"
				+ "/terminal/v1/stock/initiate{\"referenceId\":\"20170509163000888881\",\"productCode\":\"MOL100\",\"quantity\":8}"
				+ "2017-05-09T10:35:22Z000300001");
		// Splitting on \R accepts any line separator that println writes.
		String[] lines = out.toString().split("\\R");

		assertEquals("[" + signature + "]", lines[0]);
		// The Base64 encodes the UTF-8 bytes of the hex text, not the raw digest bytes.
		assertEquals("[" + Base64.getEncoder().encodeToString(signature.getBytes(StandardCharsets.UTF_8)) + "]", lines[1]);
	}
}
