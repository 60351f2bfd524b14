/*
 * Stand-in for the SlidingMenu library's SlidingActivity (outside code that no registry serves):
 * an ActionBarSherlock activity whose menu layout lies in the window's content frame behind the
 * content view, so that the activity's findViewById finds the menu's views too.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockActivity;
import com.slidingmenu.lib.SlidingMenu;

public class SlidingActivity extends SherlockActivity {
	private SlidingMenu mSlidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	/** Inflates the menu layout behind the content view. */
	public void setBehindContentView(int layoutResID) {
		mSlidingMenu.addView(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
		((ViewGroup) findViewById(android.R.id.content)).addView(mSlidingMenu, 0);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
