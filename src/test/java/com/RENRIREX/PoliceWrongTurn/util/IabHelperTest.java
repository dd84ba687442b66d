/*
 * Checks IabHelper and the game's start-up against PlayStoreBilling, which Robolectric registers
 * as the service for the billing bind intent. installStore must run before setUp, or binding finds
 * no service. Every listener appends its IabResult to one list, so a test reads outcomes by call
 * order, with index 0 the setup result.
 */
package com.RENRIREX.PoliceWrongTurn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.RENRIREX.PoliceWrongTurn.PoliceWrongTurn;
import com.RENRIREX.PoliceWrongTurn.R;
import com.android.vending.billing.PlayStoreBilling;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test method, so purchases reported in one test stay out
	 * of the others.
	 */
	PlayStoreBilling store = new PlayStoreBilling();
	List<IabResult> results = new ArrayList<IabResult>();

	void installStore() {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(PlayStoreBilling.BIND).setPackage(PlayStoreBilling.PACKAGE),
				new ComponentName(PlayStoreBilling.PACKAGE, "InAppBillingService"), store);
	}

	IabHelper setUp() {
		IabHelper helper = new IabHelper(app, app.getString(R.string.base64encodedpublickey));
		helper.startSetup(results::add);
		// Runs the binding and setup work posted to the main looper; without it, results may still
		// be empty when read.
		shadowOf(Looper.getMainLooper()).idle();
		return helper;
	}

	@Test
	public void anUnsignedPurchaseTheStoreReportsAtStartIsRefusedAndCreditsNothing() throws Exception {
		// Reported before the game starts, so its start-up query already sees it; the stub lists
		// it with an empty signature.
		store.reportPurchase(app.getPackageName(), app.getString(R.string.sku1));
		installStore();
		PoliceWrongTurn game = Robolectric.buildActivity(PoliceWrongTurn.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing is credited, and the store still lists one owned item for this package under API
		// version 3, so nothing was consumed.
		assertEquals(0, game.g_nTotalGem);
		assertEquals("not consumed", 1, store.getPurchases(3, app.getPackageName(), "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").size());
	}

	@Test
	public void consumingWhatIsNotOwnedFails() throws Exception {
		installStore();
		IabHelper helper = setUp();
		assertTrue(results.get(0).isSuccess());
		// The token "none" is not a key in the store's owned map, so consumePurchase answers
		// ITEM_NOT_OWNED; the next line reads the result without idling the looper.
		helper.consumeAsync(new Purchase("{\"productId\":\"coin1\",\"purchaseToken\":\"none\"}"), (p, r) -> results.add(r));
		assertTrue(results.get(1).isFailure());
	}

	@Test
	public void onlyTheHelpersOwnRequestIsHandled() {
		installStore();
		IabHelper helper = setUp();
		// A request code the helper did not start gets false.
		assertFalse(helper.handleActivityResult(7, Activity.RESULT_OK, new Intent()));
	}

	@Test
	public void withNoBillingServiceEveryCallReportsFailure() throws Exception {
		// Without installStore, setup fails and gives the first of the four results; each later
		// call adds one failure.
		IabHelper helper = setUp();
		helper.queryInventoryAsync((r, inv) -> results.add(r));
		helper.launchPurchaseFlow(Robolectric.buildActivity(Activity.class).setup().get(), "coin1", 1, (r, p) -> results.add(r));
		helper.consumeAsync(new Purchase("{\"productId\":\"coin1\"}"), (p, r) -> results.add(r));
		assertEquals(4, results.size());
		for (IabResult r : results)
			assertTrue(r.isFailure());
	}
}
