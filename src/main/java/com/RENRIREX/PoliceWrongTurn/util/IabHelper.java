/*
 * Wraps the Play Store's billing service, API version 3, for one-off in-app items. startSetup
 * binds the service and keeps the binder in mService only once isBillingSupported answers OK.
 * Every later call checks mService first and, when it is null, reports "unavailable" through its
 * listener, so setup must finish before any query, purchase or consume. The query and consume
 * listeners are called on the calling thread. The purchase listener waits in mPurchaseListener
 * until handleActivityResult gets the store's answer. A purchase, whether listed by the inventory
 * query or returned by the purchase flow, is accepted only when verifyPurchase checks its
 * signature against the constructor's key.
 */
package com.RENRIREX.PoliceWrongTurn.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * In-app billing (version 3) through the Play Store's billing service. Every purchase the store
 * reports is checked against the app's public key; one whose signature does not verify is refused.
 * Where no billing service answers, setup fails and every later call reports failure to its
 * listener.
 */
public class IabHelper {
	/**
	 * Codes 0 to 3 are the billing service's own answers. The negative codes are made here for
	 * failures the service never reported. IabResult.isSuccess is true only for 0.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	private static final int IABHELPER_BAD_RESPONSE = -1002;
	private static final int IABHELPER_VERIFICATION_FAILED = -1003;
	private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final String TAG = "IabHelper";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Context mContext;
	private final String mSignatureBase64;
	private boolean mDebugLog;
	/**
	 * Non-null only between a setup whose support check answered OK and a disconnect. Every public
	 * call tests it before touching the service.
	 */
	private IInAppBillingService mService;
	/**
	 * mRequestCode and mPurchaseListener are set together just before the buy screen starts, and
	 * the listener is cleared when its result is handled. Each purchase listener is therefore
	 * called at most once.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/**
	 * The listener is called once. It is called at once with BILLING_UNAVAILABLE (3) when
	 * bindService returns false; otherwise it is called from onServiceConnected after the support
	 * check.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		ServiceConnection connection = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				// A null interface gives the unavailable result without any remote call.
				IabResult result = mService == null ? unavailable() : call(new Call() {
					public int run() throws RemoteException {
						return mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
					}
				});
				// After a failed support check every later call reports unavailable, as on a
				// device without the service.
				if (result.isFailure())
					mService = null;
				logDebug("Setup finished: " + result);
				listener.onIabSetupFinished(result);
			}

			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// When bindService returns false no connection callback will come, so the failure has to
		// be reported here.
		if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE))
			listener.onIabSetupFinished(unavailable());
	}

	/**
	 * Runs on the calling thread despite its name. The listener always gets the inventory, even on
	 * failure, and it may then be empty or hold only the purchases verified before the failure.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		IabResult result;
		if (mService == null) {
			result = unavailable();
		} else {
			try {
				result = queryPurchases(inv);
			} catch (RemoteException e) {
				result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
			} catch (JSONException e) {
				result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
			}
		}
		logDebug("Inventory: " + result);
		listener.onQueryInventoryFinished(result, inv);
	}

	/**
	 * The two lists pair by index: signature i signs data i. A missing list or lists of unequal
	 * length give BAD_RESPONSE (-1002). The first bad signature stops the loop. With three
	 * purchases where the second fails, only the first ends up in inv.
	 */
	private IabResult queryPurchases(Inventory inv) throws RemoteException, JSONException {
		Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
		int response = getResponseCode(owned);
		if (response != BILLING_RESPONSE_RESULT_OK)
			return new IabResult(response, "Error refreshing inventory (querying owned items).");
		ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		if (data == null || signatures == null || data.size() != signatures.size())
			return new IabResult(IABHELPER_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
		for (int i = 0; i < data.size(); i++) {
			if (!verifyPurchase(data.get(i), signatures.get(i)))
				return new IabResult(IABHELPER_VERIFICATION_FAILED, "Purchase signature verification failed.");
			inv.addPurchase(new Purchase(data.get(i)));
		}
		return new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		if (mService == null) {
			listener.onIabPurchaseFinished(unavailable(), null);
			return;
		}
		try {
			// The developer payload sent with the purchase is the empty string.
			Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			int response = getResponseCode(buyIntentBundle);
			if (response != BILLING_RESPONSE_RESULT_OK) {
				logDebug("Unable to buy item " + sku + ", response " + response);
				listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item " + sku), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Both are stored before the buy screen starts, so handleActivityResult can recognise
			// the result when it comes back.
			mRequestCode = requestCode;
			mPurchaseListener = listener;
			act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// The listener is cleared so that a later result carrying the same request code is not
			// delivered a second time.
			mPurchaseListener = null;
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
		} catch (RemoteException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"), null);
		}
	}

	/** Answers true only for the result of this helper's own purchase request. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false for any other request code, or when no purchase is pending, so the
		// activity can handle its own results.
		if (requestCode != mRequestCode || mPurchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
			return true;
		}
		int response = getResponseCode(data.getExtras());
		// When the activity result is not RESULT_OK but the store code is 0, the failure is
		// reported as USER_CANCELED (1). A non-zero store code is passed on unchanged.
		if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response != BILLING_RESPONSE_RESULT_OK ? response
					: BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not completed"), null);
			return true;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		// A missing signature makes verifyPurchase answer false, so the purchase is refused as
		// unverified.
		if (purchaseData == null || !verifyPurchase(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed"), null);
			return true;
		}
		// The Purchase constructor parses the JSON. Text that does not parse is reported as
		// BAD_RESPONSE.
		try {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseData));
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
		}
		return true;
	}

	/**
	 * Runs on the calling thread. The purchase token goes to consumePurchase, and the service's
	 * returned code becomes the result.
	 */
	public void consumeAsync(final Purchase purchase, OnConsumeFinishedListener listener) {
		IabResult result = mService == null ? unavailable() : call(new Call() {
			public int run() throws RemoteException {
				return mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
			}
		});
		logDebug("Consume " + purchase.getSku() + ": " + result);
		listener.onConsumeFinished(purchase, result);
	}

	private interface Call {
		int run() throws RemoteException;
	}

	/**
	 * Turns one remote call's returned code into an IabResult. A RemoteException becomes -1001, so
	 * every service call maps failures the same way.
	 */
	private static IabResult call(Call call) {
		try {
			return new IabResult(call.run(), "Billing service answered");
		} catch (RemoteException e) {
			return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception from the billing service");
		}
	}

	private static IabResult unavailable() {
		return new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
	}

	/** The response code of a bundle from the billing service; none means OK. */
	private static int getResponseCode(Bundle b) {
		// Any Number counts, whatever its width. A null bundle also yields OK.
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		return o instanceof Number ? ((Number) o).intValue() : BILLING_RESPONSE_RESULT_OK;
	}

	/** True when signature is the base64 SHA1withRSA signature of data under the app's public key. */
	private boolean verifyPurchase(String data, String signature) {
		// The public key is decoded again on every call. Base64 that does not decode throws
		// IllegalArgumentException and is answered false. The data bytes come from getBytes(), so
		// they use the platform's default charset.
		if (TextUtils.isEmpty(signature))
			return false;
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(data.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return false;
		}
	}

	/**
	 * Messages go to the log only after enableDebugLogging(true).
	 */
	private void logDebug(String msg) {
		if (mDebugLog)
			Log.d(TAG, msg);
	}
}
