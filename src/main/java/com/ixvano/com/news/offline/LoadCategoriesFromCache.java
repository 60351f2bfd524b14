/*
 * Reads the cached category list on a background thread and hands it to MainActivity's sliding
 * menu on the UI thread.
 */
package com.ixvano.com.news.offline;

import android.os.AsyncTask;

import com.ixvano.com.news.MainActivity;
import com.ixvano.com.news.cmn.Category;

import java.util.ArrayList;

/** This class is used to load a ArrayList with Categories while the App starts. */
class LoadCategoriesFromCache extends AsyncTask<Void,Void,ArrayList<Category>>{
    private MainActivity delegate;

    public LoadCategoriesFromCache(MainActivity delegate){
        this.delegate = delegate;
    }

    @Override
    protected ArrayList<Category> doInBackground(Void... params) {
        // The result is null when the cache file is missing or unreadable.
        return ManagerOffline.getInstance().loadCategoriesFromCache();
    }

    @Override
    protected void onPostExecute(ArrayList<Category> result) {
        super.onPostExecute(result);
        // A null result is passed through unchanged, so fillSlidingMenu must cope with no cached
        // categories.
        delegate.fillSlidingMenu(result);
    }
}
