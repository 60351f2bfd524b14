/* Stand-in for the AdMob SDK's ad sizes (an ad service, not rebuilt). */
package com.google.ads;

public class AdSize {
	/**
	 * No width or height, unlike the SDK's 320x50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
