/* Stand-in for the Facebook SDK's response (a sign-in service, not rebuilt): never an error. */
package com.facebook;

public class Response {

	/**
	 * The SDK gives the failure's error here.
	 */
	public FacebookRequestError getError() {
		return null;
	}
}
