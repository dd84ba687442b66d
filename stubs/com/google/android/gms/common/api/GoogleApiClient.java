// Stand-in for Google Play services' API client (a sign-in service, not rebuilt): it has no account to
// check, so connecting signs in at once and tells the callbacks; disconnecting signs out.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public static class Builder {
		private ConnectionCallbacks callbacks;

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.callbacks = callbacks;
			return this;
		}

		public GoogleApiClient build() {
			GoogleApiClient client = new GoogleApiClient();
			client.callbacks = callbacks;
			return client;
		}
	}

	private ConnectionCallbacks callbacks;
	private boolean connected;

	public void connect() {
		connected = true;
		if (callbacks != null)
			callbacks.onConnected(null);
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
