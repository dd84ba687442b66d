/*
 * Gives the game's activity a GoogleApiClient, built in onCreate with the activity itself as its
 * connection callback. beginUserInitiatedSignIn connects the client, and onConnected then calls
 * the subclass's onSignInSucceeded. getApiClient, beginUserInitiatedSignIn and signOut rely on
 * onCreate having run. isSignedIn alone copes with a null client.
 */
package com.RENRIREX.basegameutils;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Base of the game's activity: signs in to Play Games through a GoogleApiClient and tells the
 * subclass the outcome.
 */
public abstract class BaseGameActivity extends Activity implements GoogleApiClient.ConnectionCallbacks {

	private GoogleApiClient mClient;

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).build();
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public boolean isSignedIn() {
		return mClient != null && mClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		if (!mClient.isConnected())
			mClient.connect();
	}

	/**
	 * Only a connected client is disconnected, and this class sends no callback for it.
	 */
	public void signOut() {
		if (isSignedIn())
			mClient.disconnect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		onSignInSucceeded();
	}
}
