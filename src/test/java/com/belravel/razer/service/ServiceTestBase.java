/*
 * Gives the service tests one HTTP server and one Db2Stub database named "test" for each test
 * class, kept in static fields that the subclasses and their helpers share. There are helpers to
 * swap in a server that gives a fixed answer, to read one column of an order's row, and to move an
 * order's creation time back.
 */
package com.belravel.razer.service;

import com.belravel.razer.common.CommonProperties;
import com.belravel.razer.stubs.Db2Stub;
import com.belravel.razer.stubs.RazerApiStub;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the Razer API stand-in and opens the DB2 stand-in for the service tests.
 */
abstract class ServiceTestBase {

	/**
	 * This field is replaced when answeredWith restarts the server, so tests must read it each
	 * time rather than keep a copy.
	 */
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

	/**
	 * Runs the call while a plain server in place of the Razer stand-in answers every request with body.
	 */
	static <T> T answeredWith(String body, Callable<T> call) throws Exception {
		// The plain server takes the host and port of the configured URL, so the service under
		// test reaches it unchanged; the API server must be stopped first to free that port.
		URI uri = URI.create(new CommonProperties().getRazerURL());
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		razer.stop();
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", exchange -> {
			// For an empty body, the length -1 tells HttpServer to send no body, whereas 0 would
			// mean a chunked body.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		try {
			return call.call();
		} finally {
			server.stop(0);
			// A new server instance starts here, so tokens and PINs issued before the call are no
			// longer known to it.
			razer = new RazerApiStub().start();
		}
	}

	static String column(String table, String column, String orderId) throws Exception {
		// The table and column names are joined straight into the SQL; the method gives the first
		// matching row's value as text, or null when the order has no row.
		try (PreparedStatement ps = conn.prepareStatement("SELECT " + column + " FROM " + table + " WHERE ORDER_ID = ?")) {
			ps.setString(1, orderId);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	static void createdMinutesAgo(String orderId, int minutes) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement("UPDATE RAZER_INTERFACE SET CREATE_DATETIME = ? WHERE ORDER_ID = ?")) {
			// The product is computed in long arithmetic: 31 minutes becomes 1,860,000 ms before
			// now.
			ps.setTimestamp(1, new Timestamp(System.currentTimeMillis() - minutes * 60000L));
			ps.setString(2, orderId);
			ps.executeUpdate();
		}
	}
}
