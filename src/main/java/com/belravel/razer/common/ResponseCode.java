/*
 * Names the result codes a reply can carry and maps each code string to its constant.
 * getResponseDesc matches the exact text with a string switch, so 04 gives OutOfStock while 4
 * matches nothing.
 */
package com.belravel.razer.common;

public enum ResponseCode 
{
	/**
	 * Declaration order does not follow the numeric codes, which have gaps. For example, Conflict
	 * has ordinal 9 but code 10, so use getResponseDesc rather than ordinal().
	 */
	Success,
	Pending,
	Failed,
	AuthorizationCodeNotFoundOrExpired,
	OutOfStock,
	TransactionNotFound,
	InvalidProduct,
	InvalidBiller,
	InvalidBusinessTransactionDate,
	Conflict,
	InvalidDealer,
	InvalidPackage,
	InvalidStatus,
	InsufficientWalletBalance,
	InvalidAmount,
	ExceedMaxQuantity,
	NoSupplierProductAssign,
	BillPaymentConflictWithinPeriod,
	InvalidTerminal,
	InvalidRefNo,
	ServiceTypeNotSupport,
	NoWalletAssign,
	WalletAccountInactive,
	MobileAppNotSupport,
	InvalidAppCode,
	ExceededMaxTransaction,
	NotWithinMinMaxAmount,
	InvalidAccount,
	InvalidParameter,
	InvalidApiVersion,
	InvalidMerchantAccount,
	UnauthorizedServerIP,
	InvalidSignature,
	InvalidTokenOrExpired,
	CurrencyNotMatch,
	Fraud_BLOCKED,
	PendingAuthorize,
	ReversedRefunded,
	PaymentFail,
	InvalidLoginCredential,
	/**
	 * Others is returned only for 99, not for unknown codes, which get null.
	 */
	Others;
	
	/**
	 * Returns null for any code not listed, including gaps such as 09 or 16 and the CommonConstant
	 * codes -99 and -02. A null argument throws NullPointerException, as any switch on a null
	 * String does, and a caller that dereferences the result needs a null check.
	 */
	public static ResponseCode getResponseDesc(String code) 
	{
		switch (code) 
		{
		case "00":
			return ResponseCode.Success;
		case "01":
			return ResponseCode.Pending;
		case "02":
			return ResponseCode.Failed;
		case "03":
			return ResponseCode.AuthorizationCodeNotFoundOrExpired;
		case "04":
			return ResponseCode.OutOfStock;
		case "05":
			return ResponseCode.TransactionNotFound;
		case "06":
			return ResponseCode.InvalidProduct;
		case "07":
			return ResponseCode.InvalidBiller;
		case "08":
			return ResponseCode.InvalidBusinessTransactionDate;
		case "10":
			return ResponseCode.Conflict;
		case "11":
			return ResponseCode.InvalidDealer;
		case "12":
			return ResponseCode.InvalidPackage;
		case "13":
			return ResponseCode.InvalidStatus;
		case "14":
			return ResponseCode.InsufficientWalletBalance;
		case "15":
			return ResponseCode.InvalidAmount;
		case "22":
			return ResponseCode.ExceedMaxQuantity;
		case "23":
			return ResponseCode.NoSupplierProductAssign;
		case "24":
			return ResponseCode.BillPaymentConflictWithinPeriod;
		case "31":
			return ResponseCode.InvalidTerminal;
		case "32":
			return ResponseCode.InvalidRefNo;
		case "33":
			return ResponseCode.ServiceTypeNotSupport;
		case "34":
			return ResponseCode.NoWalletAssign;
		case "35":
			return ResponseCode.WalletAccountInactive;
		case "36":
			return ResponseCode.MobileAppNotSupport;
		case "37":
			return ResponseCode.InvalidAppCode;
		case "38":
			return ResponseCode.ExceededMaxTransaction;
		case "39":
			return ResponseCode.NotWithinMinMaxAmount;
		case "40":
			return ResponseCode.InvalidAccount;
		case "41":
			return ResponseCode.InvalidParameter;
		case "42":
			return ResponseCode.InvalidApiVersion;
		case "43":
			return ResponseCode.InvalidMerchantAccount;
		case "44":
			return ResponseCode.UnauthorizedServerIP;
		case "45":
			return ResponseCode.InvalidSignature;
		case "46":
			return ResponseCode.InvalidTokenOrExpired;
		case "52":
			return ResponseCode.CurrencyNotMatch;
		case "53":
			return ResponseCode.Fraud_BLOCKED;
		// Three-digit codes share the switch with two-digit ones. Since 211 and 212 are distinct
		// strings from 21 and 12, the code 12 still gives InvalidPackage.
		case "211":
			return ResponseCode.PendingAuthorize;
		case "212":
			return ResponseCode.ReversedRefunded;
		case "999":
			return ResponseCode.PaymentFail;
		// 98 and 99 come after 999 here, but case order does not affect matching because each
		// label is an exact string.
		case "98":
			return ResponseCode.InvalidLoginCredential;
		case "99":
			return ResponseCode.Others;
		default:
			return null;
		}
	}
}
