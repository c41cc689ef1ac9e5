/*
 * Checks that CommonProperties reads the settings file, and that its getters refuse blank, missing
 * or zero values with a message.
 */
package com.belravel.razer.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class CommonPropertiesTest {

	@Test
	void readsTheSettingsFile() throws Exception {
		CommonProperties prop = new CommonProperties();

		assertEquals("T0001", prop.getTerminalCode());
		assertEquals(30000, prop.getReadTimeout());
	}

	@Test
	void refusesAMissingOrEmptyKey() throws Exception {
		Properties settings = new Properties();
		settings.setProperty("razer.url", " ");
		settings.setProperty("CONNECTION_TIMEOUT", "0");
		CommonProperties prop = new CommonProperties();
		// Swaps the private prop field for a Properties in which razer.url is blank, the secret
		// key is absent and CONNECTION_TIMEOUT is "0".
		Field field = CommonProperties.class.getDeclaredField("prop");
		field.setAccessible(true);
		field.set(prop, settings);

		assertEquals("Razer Url cannot be empty!", assertThrows(Exception.class, prop::getRazerURL).getMessage());
		assertEquals("Secret Key cannot be empty!", assertThrows(Exception.class, prop::getSecretKey).getMessage());
		// A timeout of "0" is expected to count as empty, the same as a missing or blank key.
		assertEquals("Connection Timeout cannot be empty!", assertThrows(Exception.class, prop::getConnectionTimeout).getMessage());
	}
}
