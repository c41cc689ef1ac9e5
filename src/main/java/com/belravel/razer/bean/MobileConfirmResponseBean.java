/*
 * Carries a mobile top-up confirm reply: the inherited result fields plus a wallet balance and a
 * list of stock items.
 */
package com.belravel.razer.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Bean Class to store the MobileTopUp Confirm Response
 */
public class MobileConfirmResponseBean extends CommonResponseBean
{

	/**
	 * Because this is a primitive, it reads 0.0 when the reply has no walletBalance key.
	 */
	@SerializedName(value="walletBalance")
	private double walletBalance;
	
	@SerializedName(value="stocks")
	private List<StockBean> stockBeanList;
	
	/**
	 * Marked transient, so Gson neither reads nor writes it. It stays null until setMobileBeanList
	 * is called.
	 */
	private transient StockMobileBean [] mobileBeanList;

	public double getWalletBalance() {
		return walletBalance;
	}

	public void setWalletBalance(double walletBalance) {
		this.walletBalance = walletBalance;
	}

	public List<StockBean> getStockBeanList() {
		return stockBeanList;
	}

	public void setStockBeanList(List<StockBean> stockBeanList) {
		this.stockBeanList = stockBeanList;
	}

	public StockMobileBean[] getMobileBeanList() {
		return mobileBeanList;
	}

	public void setMobileBeanList(StockMobileBean[] mobileBeanList) {
		this.mobileBeanList = mobileBeanList;
	}
}
