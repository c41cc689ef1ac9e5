/*
 * Gives the DAO subclasses the shared table name, a null-aware string binder and three lookups on
 * that table: the shopper reference for one ORDER_ID, the token for one ORDER_ID, and the
 * ORDER_IDs still pending for direct top-up within the last day. Each lookup prepares its query on
 * the caller's Connection, reads the result and closes the result set and statement in finally.
 * Each lookup rethrows a failure as a new SQLException prefixed with the method name.
 */
package com.belravel.razer.dao;

import com.belravel.razer.common.CommonConstant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class CommonInterface {
	
	protected static final String TABLE_NAME = "RAZER_INTERFACE";
	
	/**
	 * Binds a typed NULL for a null value so callers can pass optional strings without checking
	 * them first.
	 */
	protected void setPreparedStatement(int index, String value, PreparedStatement sqlStatement) throws SQLException {
		if (value == null) {
			sqlStatement.setNull(index, Types.VARCHAR);
		} else {
			sqlStatement.setString(index, value);
		}
	}
	
	/**
	 * Returns 0 when no row has that ORDER_ID; if several rows match, only the first one read is
	 * used.
	 */
	public int getShopperRefNoByOrderId(Connection conn, String orderId) throws SQLException {
		int shopperRefNo = 0;
		ResultSet rs = null;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			sb = new StringBuilder("SELECT SHOPPER_REF_NO ");
			sb.append("FROM ").append(TABLE_NAME);
			sb.append(" WHERE ORDER_ID = ? ");
			sqlStatement = conn.prepareStatement(sb.toString());
			sqlStatement.setString(1, orderId);
            rs = sqlStatement.executeQuery();
            if (rs.next()) {
                shopperRefNo = rs.getInt("SHOPPER_REF_NO");
            }
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("Error - getShopperRefNoByOrderId : " + e.getMessage());
		} finally {
			if (rs != null) { rs.close(); }
            if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return shopperRefNo;
	}
	
	/**
	 * Returns null both when the order is missing and when its TOKEN column is null.
	 */
	public String getTokenByOrderId(Connection conn, String orderId) throws SQLException {
		String token = null;
		ResultSet rs = null;
		PreparedStatement sqlStatement = null;
		try {
			sqlStatement = conn.prepareStatement(new StringBuilder("SELECT TOKEN FROM ").append(
					TABLE_NAME).append(" WHERE ORDER_ID = ? ").toString());
            sqlStatement.setString(1, orderId);
            rs = sqlStatement.executeQuery();
            if (rs.next()) {
            	token = rs.getString("TOKEN");
            }
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("Error - getTokenByOrderId : " + e.getMessage());
		} finally {
			if (rs != null) { rs.close(); }
            if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return token;
	}
	
	/**
	 * Searches the orders matching these criteria: <br />
	 * 1. RES_CODE='01'
	 * 2. Within 24 hours from creation
	 * 3. TEMPLATE='M001'
	 * @param conn Connection
	 * @return List
	 * @throws SQLException
	 */
	public List<String> getPendingList(Connection conn) throws SQLException {
		List<String> orderList = null;
		ResultSet rs = null;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			orderList = new ArrayList<String>();
			sb = new StringBuilder("SELECT ORDER_ID FROM ");
			sb.append(TABLE_NAME).append(" WHERE RES_CODE = ? AND TEMPLATE = ? AND ");
			// TIMESTAMPDIFF with interval code 8 counts whole hours in DB2, so an order created 30
			// hours ago is excluded and one created 5 hours ago is kept; the duration is passed
			// through CHAR because that function takes a string.
			sb.append("TIMESTAMPDIFF(8, CHAR(CURRENT TIMESTAMP - CREATE_DATETIME)) <= 24 ");
			sqlStatement = conn.prepareStatement(sb.toString());
			
			sqlStatement.setString(1, CommonConstant.RESPONSE_CODE_PENDING);
			sqlStatement.setString(2, CommonConstant.TEMPLATE_DIRECT_TOPUP);
			
			rs = sqlStatement.executeQuery();
            while (rs.next()) {
            	orderList.add(rs.getString("ORDER_ID"));
            }
            
            // Returning inside try still runs finally, which closes the result set after the list
            // is filled; an empty list means no pending orders.
            return orderList;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("Error - getPendingList : " + e.getMessage());
		} finally {
			if (rs != null) { rs.close(); }
            if (sqlStatement != null) { sqlStatement.close(); }
		}
	}

}
