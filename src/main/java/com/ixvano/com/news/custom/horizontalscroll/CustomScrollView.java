/*
 * Extends ScrollView to forward every scroll change to a listener after the view has updated its
 * own scroll state, so callers can react to scrolling without subclassing.
 */
package com.ixvano.com.news.custom.horizontalscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ixvano.com.news.interfaces.ScrollViewMovable;

/**
 * A ScrollView that reports its scrolling to a ScrollViewMovable when one is set.
 */
public class CustomScrollView extends ScrollView {
	private ScrollViewMovable mScrollViewListener;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewMovable scrollViewListener) {
		this.mScrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, scrolling works as in a plain ScrollView.
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(x, y, oldx, oldy);
		}
	}
}
