// Stand-in for the Facebook SDK (a social sign-in service, not rebuilt): an error from a dialog.
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
