package com.belravel.razer.service;

import com.belravel.razer.stubs.Db2Stub;
import com.belravel.razer.stubs.RazerApiStub;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the Razer API stand-in and opens the DB2 stand-in for the service tests.
 */
abstract class ServiceTestBase {

	static RazerApiStub razer;

	static Connection conn;

	@BeforeAll
	static void start() throws Exception {
		razer = new RazerApiStub().start();
		conn = Db2Stub.open("test");
	}

	@AfterAll
	static void stop() throws Exception {
		conn.close();
		razer.stop();
	}

	static String column(String table, String column, String orderId) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("SELECT " + column + " FROM " + table + " WHERE ORDER_ID = ?")) {
			ps.setString(1, orderId);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	static void createdMinutesAgo(String orderId, int minutes) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("UPDATE RAZER_INTERFACE SET CREATE_DATETIME = ? WHERE ORDER_ID = ?")) {
			ps.setTimestamp(1, new Timestamp(System.currentTimeMillis() - minutes * 60000L));
			ps.setString(2, orderId);
			ps.executeUpdate();
		}
	}
}
