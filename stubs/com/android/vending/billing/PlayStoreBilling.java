// Stand-in for the Play Store's in-app billing service (a billing service, not rebuilt). Billing is
// supported, nothing is owned, and every purchase ends unpaid: the buyer does not pay. Only a test's own
// call to reportPurchase makes it report a purchase, and that purchase is unsigned, as the stand-in
// holds no signing key. Consuming what is not owned fails.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStoreBilling extends IInAppBillingService.Stub {
	public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";
	public static final String PACKAGE = "com.android.vending";
	private static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_NOT_OWNED = 8;
	/** purchase token -> purchase data */
	private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return apiVersion >= 3 && "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
	}

	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", USER_CANCELED);
		return answer;
	}

	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> skus = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
		for (JSONObject purchase : owned.values()) {
			skus.add(purchase.optString("productId"));
			data.add(purchase.toString());
			signatures.add("");
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", OK);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
	}

	/** A test's own call: the store now reports that packageName owns sku. */
	public void reportPurchase(String packageName, String sku) throws JSONException {
		String token = packageName + "." + sku + "." + owned.size();
		owned.put(token, new JSONObject().put("packageName", packageName).put("productId", sku)
				.put("purchaseToken", token).put("developerPayload", ""));
	}
}
