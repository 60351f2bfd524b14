package com.ixvano.com.news.offline;

import android.os.AsyncTask;

import com.ixvano.com.news.MainActivity;
import com.ixvano.com.news.cmn.Post;

import java.util.ArrayList;

/** This class is used to load a ArrayList with Posts while the App starts. */
class LoadPostsFromCache extends AsyncTask<Void,Void,ArrayList<Post>>{
    private MainActivity delegate;

    public LoadPostsFromCache(MainActivity delegate){
        this.delegate = delegate;
    }

    @Override
    protected ArrayList<Post> doInBackground(Void... params) {
        return ManagerOffline.getInstance().loadPostsFromCache();
    }

    @Override
    protected void onPostExecute(ArrayList<Post> result) {
        super.onPostExecute(result);
        // This runs on the UI thread. Result is null when no posts were cached or reading failed,
        // and it is passed on unchanged.
        delegate.defineAndFillData(result);
    }
}
