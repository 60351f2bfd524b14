package com.ixvano.com.news.interfaces;

/**
 * Implementations receive the post's position in the pager, not the post itself.
 */
public interface Shareable {
    /** Share selected Post via any mail service */
    public void shareViaMail(int postInPagerIndex);

    /** Share selected Post via Facebook */
    public void shareViaFacebook(int postInPagerIndex);
}
