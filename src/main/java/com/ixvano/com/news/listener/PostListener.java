/*
 * Opens a given post in MainActivity when its view is clicked.
 */
package com.ixvano.com.news.listener;

import android.os.Handler;
import android.view.View;

import com.ixvano.com.news.MainActivity;
import com.ixvano.com.news.cmn.Post;

public class PostListener implements View.OnClickListener{
    private MainActivity mResponseActivity;
    private Post mPostToLoad;

    public PostListener(MainActivity responseActivity,Post postToLoad, Handler handler){
        mResponseActivity = responseActivity;
        mPostToLoad = postToLoad;

        // Cancel all pending callbacks and messages of the given handler
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        mResponseActivity.openSelectedPost(mPostToLoad);
    }
}
