package com.ixvano.com.news.interfaces;

/**
 * Implementations receive the post's row position in the list, not the post itself.
 */
public interface Shareable {
    /** Share selected Post via any mail service */
    public void shareViaMail(int postIndex);

    /** Share selected Post via Facebook */
    public void shareViaFacebook(int postIndex);
}
