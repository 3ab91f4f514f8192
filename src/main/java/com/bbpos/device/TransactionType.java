package com.bbpos.device;

/**
 * Kind of transaction startTransaction starts.
 */
public enum TransactionType {
	SERVICES, CASHBACK, INQUIRY, TRANSFER, PAYMENT, REFUND, GOODS
}
