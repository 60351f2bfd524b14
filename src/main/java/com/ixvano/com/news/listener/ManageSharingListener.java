/*
 * Turns a click into a mail or Facebook share request for one post row, handing the stored row
 * index to a Shareable delegate.
 */
package com.ixvano.com.news.listener;

import android.view.View;

import com.ixvano.com.news.MainActivity;
import com.ixvano.com.news.interfaces.Shareable;

public class ManageSharingListener implements View.OnClickListener{
    private Shareable mDelegate;
    private int mPostIndex;
    private View mContextShareMenuItem;

    public ManageSharingListener(Shareable delegate, View contextShareMenuItem,int postIndex){
        mDelegate = delegate;
        mContextShareMenuItem = contextShareMenuItem;
        mPostIndex = postIndex;
    }

    @Override
    public void onClick(View v) {
        // The choice is made from the tag of the menu item view given at construction, not from
        // the clicked view v; a tag matching neither share constant does nothing.
        if(mContextShareMenuItem.getTag().equals(MainActivity.TAG_SHARE_MAIL)){
            mDelegate.shareViaMail(mPostIndex);
        }else if(mContextShareMenuItem.getTag().equals(MainActivity.TAG_SHARE_FACE)){
            mDelegate.shareViaFacebook(mPostIndex);
        }
    }
}
