/*
 * Stand-in for the SlidingMenu library (outside code that no registry serves): a small working
 * replacement with only the members this app calls. The menu lies behind the activity's content
 * until showMenu puts it in front; showContent puts it behind again.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Context context) {
		super(context);
	}

	/** The menu leaves this many pixels of the content uncovered on its right. */
	public void setBehindOffset(int behindOffset) {
		setPadding(0, 0, behindOffset, 0);
	}

	/** Puts the menu in front of the content. */
	public void showMenu() {
		bringToFront();
	}

	/** Puts the menu behind the content. */
	public void showContent() {
		// Only reorders children: nothing slides or animates, unlike the library's menu.
		ViewGroup parent = (ViewGroup) getParent();
		parent.removeView(this);
		parent.addView(this, 0);
	}
}
