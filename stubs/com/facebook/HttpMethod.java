/* Stand-in for the Facebook SDK's HTTP methods (a sign-in service, not rebuilt). */
package com.facebook;

public enum HttpMethod {
	/**
	 * Only POST; the SDK also has GET and DELETE.
	 */
	POST
}
