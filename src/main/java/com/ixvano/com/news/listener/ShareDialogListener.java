/*
 * Swaps which share dialog MainActivity treats as open, then shows it.
 */
package com.ixvano.com.news.listener;

import android.view.View;
import android.widget.LinearLayout;

import com.ixvano.com.news.MainActivity;

/** This Listener opens the given share dialog inside the MainActivity when clicked */
public class ShareDialogListener implements View.OnClickListener{
    MainActivity mDelegate;

    LinearLayout mShareDialogToOpen;

    public ShareDialogListener(MainActivity delegate,LinearLayout shareDialogToOpen){
        mDelegate = delegate;
        mShareDialogToOpen = shareDialogToOpen;
    }

    @Override
    public void onClick(View v) {
        // Hiding must come before the setter, because it has to act on the previously registered
        // dialog before that reference is replaced.
        mDelegate.hideOpenedContextShareDialog();
        mDelegate.setOpenedContextShareDialog(mShareDialogToOpen);
        mDelegate.showShareDialog();
    }
}
