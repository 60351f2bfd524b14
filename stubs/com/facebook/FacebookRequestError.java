/* Stand-in for the Facebook SDK's request error (a sign-in service, not rebuilt). */
package com.facebook;

/**
 * No members, unlike the SDK's error with its code and message.
 */
public class FacebookRequestError {
}
