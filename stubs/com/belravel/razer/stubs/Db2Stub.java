package com.belravel.razer.stubs;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;

/**
 * STAND-IN for the DB2 database that the calling program hands in (DB2 cannot be had here).
 * It opens an in-memory H2 database in DB2 mode holding the project's schema (schema.sql), and
 * replaces H2's CHAR and TIMESTAMPDIFF with the two functions below, so that the DAOs' DB2 SQL
 * TIMESTAMPDIFF(4, CURRENT TIMESTAMP - ts) and TIMESTAMPDIFF(8, CHAR(CURRENT TIMESTAMP - ts))
 * runs as written and gives DB2's whole minutes and hours.
 */
public class Db2Stub {

	private static final int UNIT_MINUTES = 4;

	private static final int UNIT_HOURS = 8;

	/**
	 * Opens a new database of that name with the schema and the DB2 functions.
	 */
	public static Connection open(String name) throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:" + name
				+ ";MODE=DB2;BUILTIN_ALIAS_OVERRIDE=TRUE");
		try (Statement st = conn.createStatement();
				InputStream in = Db2Stub.class.getResourceAsStream("/schema.sql")) {
			for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
				if (!sql.isBlank()) {
					st.execute(sql);
				}
			}
			st.execute("CREATE ALIAS CHAR FOR '" + Db2Stub.class.getName() + ".toChar'");
			st.execute("CREATE ALIAS TIMESTAMPDIFF FOR '" + Db2Stub.class.getName() + ".timestampDiff'");
		}
		return conn;
	}

	/**
	 * DB2's CHAR of a timestamp duration: the duration is kept as it is for TIMESTAMPDIFF.
	 */
	public static Duration toChar(Duration duration) {
		return duration;
	}

	/**
	 * DB2's TIMESTAMPDIFF for the units that the DAOs use: 4 (minutes) and 8 (hours).
	 */
	public static int timestampDiff(int unit, Duration duration) throws SQLException {
		switch (unit) {
		case UNIT_MINUTES:
			return (int) duration.toMinutes();
		case UNIT_HOURS:
			return (int) duration.toHours();
		default:
			throw new SQLException("TIMESTAMPDIFF unit " + unit + " is not supported by the stand-in");
		}
	}
}
