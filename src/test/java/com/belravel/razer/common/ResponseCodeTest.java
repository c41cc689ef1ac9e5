/*
 * Checks that codes 00, 46, 211 and 99 map to their constants, and that any other code maps to
 * nothing.
 */
package com.belravel.razer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ResponseCodeTest {

	@Test
	void mapsRazerCodesAndNoOthers() {
		assertEquals(ResponseCode.Success, ResponseCode.getResponseDesc("00"));
		assertEquals(ResponseCode.InvalidTokenOrExpired, ResponseCode.getResponseDesc("46"));
		assertEquals(ResponseCode.PendingAuthorize, ResponseCode.getResponseDesc("211"));
		assertEquals(ResponseCode.Others, ResponseCode.getResponseDesc("99"));
		// An unmapped code gives null rather than Others, so callers must handle null.
		assertNull(ResponseCode.getResponseDesc("09"));
		assertNull(ResponseCode.getResponseDesc(CommonConstant.RESPONSE_CODE_UNKNOWN));
	}
}
