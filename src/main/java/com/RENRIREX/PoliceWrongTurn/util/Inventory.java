/*
 * Maps each SKU to its purchase. IabHelper fills it, and a second purchase of the same SKU
 * replaces the first.
 */
package com.RENRIREX.PoliceWrongTurn.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by SKU.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase p) {
		mPurchaseMap.put(p.getSku(), p);
	}
}
