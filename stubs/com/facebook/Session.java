/* Stand-in for the Facebook SDK's session (a sign-in service, not rebuilt): one session, always open. */
package com.facebook;

public class Session {
	private static final Session ACTIVE_SESSION = new Session();

	public static Session getActiveSession() {
		return ACTIVE_SESSION;
	}

	/**
	 * Always true; the SDK reports the session's actual state.
	 */
	public boolean isOpened() {
		return true;
	}
}
