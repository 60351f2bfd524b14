/* Stand-in for the Facebook SDK's login button (a sign-in service, not rebuilt): a plain button. */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoginButton extends Button {

	/**
	 * Tapping starts no login, unlike the SDK's button.
	 */
	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
