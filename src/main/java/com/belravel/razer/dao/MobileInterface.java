/*
 * Records mobile orders over JDBC. insertMobileTransaction or insertTopupTransaction writes the
 * main row to the shared table, updateMobileInit stores the first response with its token and
 * amount, and updateMobileConfirm stores the final response and may mark the row valid.
 * insertMobilePin writes the delivered expiry dates, serial numbers and PINs for an order into one
 * RAZER_STOCK_INTERFACE row. getCreateDatetimeByMobileNumber reads how many minutes ago the latest
 * successful or pending order for a mobile number and product was created. Each method uses the
 * caller's Connection, binds values as parameters and closes what it opens.
 */
package com.belravel.razer.dao;

import com.belravel.razer.bean.CommonResponseBean;
import com.belravel.razer.bean.MobileInitRequestBean;
import com.belravel.razer.bean.MobileInitResponseBean;
import com.belravel.razer.bean.StockMobileBean;
import com.belravel.razer.bean.TopupRequestBean;
import com.belravel.razer.common.CommonConstant;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MobileInterface extends CommonInterface {
	/**
	 * Stores QUANTITY where insertTopupTransaction stores country code and MOBILE_NUMBER; returns
	 * the executeUpdate count.
	 */
	public int insertMobileTransaction(Connection conn, MobileInitRequestBean bean) throws SQLException {
		int updatedRecords = 0;
		int i = 1;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			sb = new StringBuilder("INSERT INTO ").append(TABLE_NAME);
			sb.append(" (ORDER_ID, SHOPPER_REF_NO, CURRENCY, TEMPLATE, PRODUCT_CODE, QUANTITY) ");
			sb.append("VALUES (?,?,?,?,?,?) ");
			sqlStatement = conn.prepareStatement(sb.toString());
			
			sqlStatement.setString(i++, bean.getOrderId());
			sqlStatement.setInt(i++, bean.getShopperRefNo());
			sqlStatement.setString(i++, bean.getCurrency());
			sqlStatement.setString(i++, bean.getTemplate());
			sqlStatement.setString(i++, bean.getProductCode());
			sqlStatement.setInt(i++, bean.getQuantity());
			
			updatedRecords = sqlStatement.executeUpdate();
		} catch (SQLException e) {
			throw new SQLException("Error - insertMobileTransaction : " + e.getMessage());
		} finally {
			if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return updatedRecords;
	}
	
	/**
	 * The MOBILE_NUMBER stored here is what getCreateDatetimeByMobileNumber later matches on,
	 * together with PRODUCT_CODE.
	 */
	public int insertTopupTransaction(Connection conn, TopupRequestBean bean) throws SQLException {
		int updatedRecords = 0;
		int i = 1;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			sb = new StringBuilder("INSERT INTO ").append(TABLE_NAME);
			sb.append(" (ORDER_ID, SHOPPER_REF_NO, CURRENCY, TEMPLATE, PRODUCT_CODE, COUNTRY_CODE, MOBILE_NUMBER) ");
			sb.append("VALUES (?,?,?,?,?,?,?) ");
			sqlStatement = conn.prepareStatement(sb.toString());
			
			sqlStatement.setString(i++, bean.getOrderId());
			sqlStatement.setInt(i++, bean.getShopperRefNo());
			sqlStatement.setString(i++, bean.getCurrency());
			sqlStatement.setString(i++, bean.getTemplate());
			sqlStatement.setString(i++, bean.getProductCode());
			sqlStatement.setString(i++, bean.getCountryCode());
			sqlStatement.setString(i++, bean.getMobileNumber());
			
			updatedRecords = sqlStatement.executeUpdate();
		} catch (SQLException e) {
			throw new SQLException("Error - insertMTopupTransaction : " + e.getMessage());
		} finally {
			if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return updatedRecords;
	}
	
	/**
	 * Same statement as the bill init update: CHARGE_AMT is replaced by the response amount, and 0
	 * is returned when no row has the ORDER_ID.
	 */
	public int updateMobileInit(Connection conn, MobileInitResponseBean bean) throws SQLException {
		int updatedRecords = 0;
		int i = 1;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			sb = new StringBuilder("UPDATE ").append(TABLE_NAME);
            sb.append(" SET RES_CODE = ?, RES_MESSAGE = ?, TOKEN = ?, CHARGE_AMT = ?, ");
            sb.append("MODIFY_DATETIME = CURRENT TIMESTAMP ");
            sb.append("WHERE ORDER_ID = ? ");
            sqlStatement = conn.prepareStatement(sb.toString());
            
            sqlStatement.setString(i++, bean.getResponseCode());
            sqlStatement.setString(i++, bean.getHttpMessage());
            sqlStatement.setString(i++, bean.getToken());
            sqlStatement.setDouble(i++, bean.getAmount());
            sqlStatement.setString(i++, bean.getOrderId());
            
            updatedRecords = sqlStatement.executeUpdate();
		} catch (SQLException e) {
			throw new SQLException("Error - updateMobileInit : " + e.getMessage());
		} finally {
			if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return updatedRecords;
	}
	
	/**
	 * Returns the minutes since the newest row for this mobile number and product whose response
	 * code is success or pending. For example, a row created at 10:00 and read at 10:07 gives 7.
	 * With no matching row it returns 99.
	 */
	public int getCreateDatetimeByMobileNumber(Connection conn, String mobileNo, String prodCode) throws SQLException {
		int differenceInMinutes = 99;
		StringBuilder sb = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			sb = new StringBuilder("SELECT ");
			// Interval code 4 is minutes in DB2's TIMESTAMPDIFF; ORDER BY CREATE_DATETIME DESC
			// with LIMIT 1 keeps only the newest matching row.
			sb.append("TIMESTAMPDIFF(4, CURRENT TIMESTAMP - CREATE_DATETIME) AS DIFFERENCE ");
			sb.append("FROM ").append(TABLE_NAME);
			sb.append(" WHERE MOBILE_NUMBER = ? AND RES_CODE IN (?,?) ");
			sb.append("AND PRODUCT_CODE = ? ");
			sb.append("ORDER BY CREATE_DATETIME DESC LIMIT 1 ");
			ps = conn.prepareStatement(sb.toString());
			ps.setString(1, mobileNo);
			ps.setString(2, CommonConstant.RESPONSE_CODE_SUCCESS);
			ps.setString(3, CommonConstant.RESPONSE_CODE_PENDING);
			ps.setString(4, prodCode);
			
			rs = ps.executeQuery();

			if (rs.next()) {
				differenceInMinutes = rs.getInt("DIFFERENCE");
			}
				
		} catch (SQLException e) {
			throw new SQLException("Error - getCreateDatetimeByMobileNumber : " + e.getMessage());
		} finally {
			if (ps != null) { ps.close(); }
            if (rs != null) { rs.close(); }
		}
		
		return differenceInMinutes;
	}
	
	public int updateMobileConfirm(Connection conn, CommonResponseBean bean) throws SQLException {
		int updatedRecords = 0;
		int i = 1;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			sb = new StringBuilder("UPDATE ").append(TABLE_NAME);
            sb.append(" SET RES_CODE = ?, RES_MESSAGE = ?, ORDER_ID_RAZER = ?, ");
            sb.append(" MODIFY_DATETIME = CURRENT TIMESTAMP ");
            // As in the bill confirm update, IS_VALID is added as a literal only for a success
            // code with ORDER_ID_RAZER set, and the WHERE clause skips rows already valid, so a
            // repeated confirmation updates 0 rows.
            if (bean.getOrderIdRazer() != null && bean.getResponseCode().equalsIgnoreCase(CommonConstant.RESPONSE_CODE_SUCCESS)) {
            	sb.append(" , IS_VALID='").append(CommonConstant.IS_VALID_YES).append("' ");
            }
            sb.append("WHERE ORDER_ID = ? AND IS_VALID != ? ");
            sqlStatement = conn.prepareStatement(sb.toString());
            
            sqlStatement.setString(i++, bean.getResponseCode());
            sqlStatement.setString(i++, bean.getHttpMessage());
            sqlStatement.setString(i++, bean.getOrderIdRazer());
            sqlStatement.setString(i++, bean.getOrderId());
            sqlStatement.setString(i++, CommonConstant.IS_VALID_YES);
            
            updatedRecords = sqlStatement.executeUpdate();
		} catch (SQLException e) {
			throw new SQLException("Error - updateMobileConfirm : " + e.getMessage());
		} finally {
			if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return updatedRecords;
	}
	
	/**
	 * Writes all PIN entries of one order as a single row whose columns are numbered per entry;
	 * the returned count is 1 for a stored row.
	 */
	public int insertMobilePin(Connection conn, StockMobileBean[] beans, String orderId) throws SQLException {
		int updatedRecords = 0;
		int i = 1;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			int x = 0;
			// beans is read up to the first null entry or the end of the array
			sb = new StringBuilder("INSERT INTO RAZER_STOCK_INTERFACE (ORDER_ID, ");
			while (x < beans.length && beans[x] != null) {
				// For two entries the statement becomes INSERT INTO RAZER_STOCK_INTERFACE
				// (ORDER_ID, EXPIRY_DATE_1,SERIAL_NO_1,PIN_1,EXPIRY_DATE_2,SERIAL_NO_2,PIN_2 )
				// VALUES ( ?,?,?,?,?,?,?) with seven placeholders.
				sb.append("EXPIRY_DATE_").append(x+1).append(",");
				sb.append("SERIAL_NO_").append(x+1).append(",");
				sb.append("PIN_").append(x+1).append(",");
				x++;
			}
			// Removes the comma left by the last pass of the loop.
			sb.deleteCharAt(sb.length()-1);
			sb.append(" ) VALUES ( ?,");
			x = 0;
			// This loop and the binding loop use the same stop test as the column loop, so
			// placeholders, columns and bound values stay equal in number; changing one condition
			// alone breaks the statement.
			while (x < beans.length && beans[x] != null) {
				sb.append("?,?,?,");
				x++;
			}
			sb.deleteCharAt(sb.length()-1);
			sb.append(") ");
			sqlStatement = conn.prepareStatement(sb.toString());
			
			sqlStatement.setString(i++, orderId);
			for (x = 0; x < beans.length && beans[x] != null; x++) {
				// The expiry date is rebuilt as java.sql.Date from its millisecond value so it can
				// be bound with setDate.
				sqlStatement.setDate(i++, new Date(beans[x].getExpiryDate().getTime()));
				sqlStatement.setString(i++, beans[x].getSerialNo());
				sqlStatement.setString(i++, beans[x].getPin());
			}
			
			updatedRecords = sqlStatement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("Error - insertMobilePin : " + e.getMessage());
		} finally {
			if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return updatedRecords;
	}
}
