/*
 * Records a bill-payment order over JDBC in stages. insertBillTransaction writes the main row and
 * insertBillDetail writes up to four bill references under the same ORDER_ID. updateBillInit
 * stores the first response with its token and amount, and updateBillConfirm stores the final
 * response and may mark the row valid. Each method uses the caller's Connection, binds values as
 * parameters, closes its own statement and returns the executeUpdate count; the updates match on
 * ORDER_ID, so they change nothing before the insert has run.
 */
package com.belravel.razer.dao;

import com.belravel.razer.bean.BillConfirmResponseBean;
import com.belravel.razer.bean.BillInitRequestBean;
import com.belravel.razer.bean.BillInitResponseBean;
import com.belravel.razer.common.CommonConstant;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class BillInterface extends CommonInterface {
	
	/**
	 * Holds the bill reference rows, which carry the same ORDER_ID as the main row in TABLE_NAME.
	 */
	private static final String TABLE_NAME_BILL = "RAZER_BILL_INTERFACE";
	
	/**
	 * Returns the executeUpdate count, 1 for a stored row; a failure is rethrown as a new
	 * SQLException carrying only the method name and the original message.
	 */
	public int insertBillTransaction(Connection conn, BillInitRequestBean bean) throws SQLException {
		int updatedRecords = 0;
		int i = 1;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			sb = new StringBuilder("INSERT INTO ").append(TABLE_NAME);
			// The biller code from the bean goes into the PRODUCT_CODE column and the amount into
			// CHARGE_AMT; the setter order below must follow this column list.
			sb.append(" (ORDER_ID, SHOPPER_REF_NO, CURRENCY, TEMPLATE, PRODUCT_CODE, CHARGE_AMT) ");
			sb.append("VALUES (?,?,?,?,?,?) ");
			sqlStatement = conn.prepareStatement(sb.toString());
			
			sqlStatement.setString(i++, bean.getOrderId());
			sqlStatement.setInt(i++, bean.getShopperRefNo());
			sqlStatement.setString(i++, bean.getCurrency());
			sqlStatement.setString(i++, bean.getTemplate());
			sqlStatement.setString(i++, bean.getBillerCode());
			sqlStatement.setDouble(i++, bean.getAmount());
			
			updatedRecords = sqlStatement.executeUpdate();
		} catch (SQLException e) {
			throw new SQLException("Error - insertBillTransaction : " + e.getMessage());
		} finally {
			if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return updatedRecords;
	}
	
	public int insertBillDetail(Connection conn, BillInitRequestBean bean) throws SQLException {
		int updatedRecords = 0;
		int i = 1;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			sb = new StringBuilder("INSERT INTO ").append(TABLE_NAME_BILL);
			sb.append(" (ORDER_ID, BILL_REFERENCE_1, BILL_REFERENCE_2, BILL_REFERENCE_3, BILL_REFERENCE_4 ) ");
			sb.append("VALUES (?,?,?,?,?) ");
			sqlStatement = conn.prepareStatement(sb.toString());
			
			sqlStatement.setString(i++, bean.getOrderId());
			// References go through setPreparedStatement, so a null reference is bound with
			// setNull as VARCHAR.
			setPreparedStatement(i++, bean.getBillReferenceNo1(), sqlStatement);
			setPreparedStatement(i++, bean.getBillReferenceNo2(), sqlStatement);
			setPreparedStatement(i++, bean.getBillReferenceNo3(), sqlStatement);
			setPreparedStatement(i++, bean.getBillReferenceNo4(), sqlStatement);
			
			updatedRecords = sqlStatement.executeUpdate();
		} catch (SQLException e) {
			throw new SQLException("Error - insertBillDetail : " + e.getMessage());
		} finally {
			if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return updatedRecords;
	}
	
	/**
	 * Overwrites CHARGE_AMT with the amount from the response, so the stored charge follows what
	 * the response reports; returns 0 if no row has that ORDER_ID.
	 */
	public int updateBillInit(Connection conn, BillInitResponseBean bean) throws SQLException {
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
			throw new SQLException("Error - updateBillInit : " + e.getMessage());
		} finally {
			if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return updatedRecords;
	}
	
	public int updateBillConfirm(Connection conn, BillConfirmResponseBean bean) throws SQLException {
		int updatedRecords = 0;
		int i = 1;
		PreparedStatement sqlStatement = null;
		StringBuilder sb = null;
		try {
			sb = new StringBuilder("UPDATE ").append(TABLE_NAME);
            sb.append(" SET RES_CODE = ?, RES_MESSAGE = ?, ORDER_ID_RAZER = ?, ");
            sb.append(" MODIFY_DATETIME = CURRENT TIMESTAMP ");
            // IS_VALID is set only when ORDER_ID_RAZER has a value and the response code equals
            // the success code ignoring case; the constant is appended as a literal, so the five
            // placeholders stay unchanged.
            if (bean.getOrderIdRazer() != null && bean.getResponseCode().equalsIgnoreCase(CommonConstant.RESPONSE_CODE_SUCCESS)) {
            	sb.append(" , IS_VALID='").append(CommonConstant.IS_VALID_YES).append("' ");
            }
            // Rows already marked valid are skipped, so a repeated confirmation for a validated
            // order updates 0 rows; a row whose IS_VALID is NULL also fails the != test and is not
            // updated.
            sb.append("WHERE ORDER_ID = ? AND IS_VALID != ? ");
            sqlStatement = conn.prepareStatement(sb.toString());
            
            sqlStatement.setString(i++, bean.getResponseCode());
            sqlStatement.setString(i++, bean.getHttpMessage());
            sqlStatement.setString(i++, bean.getOrderIdRazer());
            sqlStatement.setString(i++, bean.getOrderId());
            sqlStatement.setString(i++, CommonConstant.IS_VALID_YES);
            
            updatedRecords = sqlStatement.executeUpdate();
		} catch (SQLException e) {
			throw new SQLException("Error - updateBillConfirm : " + e.getMessage());
		} finally {
			if (sqlStatement != null) { sqlStatement.close(); }
		}
		
		return updatedRecords;
	}
}
