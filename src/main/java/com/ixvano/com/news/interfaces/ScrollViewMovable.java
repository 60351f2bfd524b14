package com.ixvano.com.news.interfaces;

/**
 * Callback for scroll offset changes; the new position comes before the previous one.
 */
public interface ScrollViewMovable {
    /**
     * Called if the ScrollView was moved
     * @param x
     * @param y
     * @param oldx
     * @param oldy
     */
    public void onScrollChanged(int x, int y, int oldx, int oldy);
}
