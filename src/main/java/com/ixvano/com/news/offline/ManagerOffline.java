/*
 * Keeps the app's offline copies in one lazily created shared instance. Category and post lists
 * are Java-serialized to two files under the delegate activity's cache directory, and bitmaps go
 * as PNG bytes into the app-wide ComboCache. setDelegate must be called first, because every file
 * method and setComboCache dereference mDelegate. setComboCache must then run before any bitmap
 * method, since those use mComboCache. The two async loaders read the files on a worker thread and
 * deliver the lists back to MainActivity.
 */
package com.ixvano.com.news.offline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixvano.com.news.MainActivity;
import com.ixvano.com.news.application.NewsApplication;
import com.ixvano.com.news.cache.ComboCache;
import com.ixvano.com.news.cmn.Category;
import com.ixvano.com.news.cmn.Post;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ManagerOffline {
    /**
     * The leading slash matters because the save methods join it to the cache path by plain string
     * concatenation, while the load methods pass it as a File child; both forms resolve to the
     * same file.
     */
    private static final String CACHE_CATEGORIES_FILE_NAME = "/cache_categories.dat";
    private static final String CACHE_POSTS_FILE_NAME = "/cache_posts.dat";

    private static ManagerOffline mManagerOffline;

    private ComboCache mComboCache;
    private MainActivity mDelegate;

    /**
     * The first call creates the instance, and every later call returns that same object.
     */
    public static ManagerOffline getInstance(){
        if(mManagerOffline == null){
            mManagerOffline = new ManagerOffline();
            return mManagerOffline;
        }else{
            return mManagerOffline;
        }
    }

    private ManagerOffline(){}

    /** Asynch loads Categories from Cache while the App starts */
    public  void asynchLoadCategoriesFromCache(){
        // The loader captures the delegate at this moment, so setDelegate has to happen before
        // this call.
        LoadCategoriesFromCache loadCategories = new LoadCategoriesFromCache(mDelegate);
        loadCategories.execute();
    }

    /** Asynch loads Posts from Cache while the App starts */
    public  void asynchLoadPostsFromCache(){
        LoadPostsFromCache loadPosts = new LoadPostsFromCache(mDelegate);
        loadPosts.execute();
    }

    /** Loads a Bitmap via Url out of Cache */
    public  Bitmap loadBitmapsFromCache(String url){
        Bitmap mBitmap = null;

        try{
            // The key is the decimal string of the URL's hashCode, so "abc" becomes "96354". Any
            // exception from the lookup or the decode is swallowed, and the method then returns
            // null.
            byte[] mBitmapByteArray =  (byte[]) ManagerOffline.getInstance().mComboCache.get(""+url.hashCode());
            mBitmap = BitmapFactory.decodeByteArray(mBitmapByteArray,0,mBitmapByteArray.length);

        }catch(Exception e){
        }
        return mBitmap;
    }

    /** Loads all Categories out of Cache (Filesystem) */
    public  ArrayList<Category> loadCategoriesFromCache(){
        // All failures, including a missing file, are caught and printed. The method then returns
        // null instead of an empty list.
        String path = ManagerOffline.getInstance().mDelegate.getCacheDir().getAbsolutePath();
        File file = new File(path, CACHE_CATEGORIES_FILE_NAME);
        ArrayList<Category> mCategories = null;

        FileInputStream fint = null;
        ObjectInputStream ois = null;
        try {
            fint = new FileInputStream(file);
            ois = new ObjectInputStream(fint);
            @SuppressWarnings("unchecked")
            ArrayList<Category> tEntries = (ArrayList<Category>) ois.readObject();
            mCategories  = tEntries;
            // The finally block closes only the file stream, so it also runs when readObject fails
            // and the object stream was never closed here.
            ois.close();
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(fint != null){
                    fint.close();
                }
            } catch(IOException e) {

            }
        }
        return mCategories;
    }

    /** Loads all Posts out of Cache (Filesystem) */
    public  ArrayList<Post> loadPostsFromCache(){
        // Mirrors loadCategoriesFromCache for the posts file, with the same null-on-failure
        // result.
        String path = ManagerOffline.getInstance().mDelegate.getCacheDir().getAbsolutePath();
        File file = new File(path, CACHE_POSTS_FILE_NAME);
        ArrayList<Post> mPosts = null;

        FileInputStream fint = null;
        ObjectInputStream ois = null;
        try {
            fint = new FileInputStream(file);
            ois = new ObjectInputStream(fint);
            @SuppressWarnings("unchecked")
            ArrayList<Post> tEntries = (ArrayList<Post>) ois.readObject();
            mPosts  = tEntries;
            ois.close();
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if(fint != null){
                    fint.close();
                }
            } catch(IOException e) {

            }
        }
        return mPosts;
    }

    /** Saves a Bitmap into Cache as PNG */
    public  void saveBitmapToCache(String url,Bitmap bitmap){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos );

        // The bytes are stored under the same hash-derived key that loadBitmapsFromCache reads. A
        // second save for the same URL writes to that key again.
        ManagerOffline.getInstance().mComboCache.put(""+url.hashCode(), bos.toByteArray());
    }

    /** Saves all Categories to Cache|Filesystem */
    public  void saveCategoriesToCache(List<Category> categories) {
        String path = ManagerOffline.getInstance().mDelegate.getCacheDir().getAbsolutePath();

        ObjectOutputStream oos = null;
        try {
            // Each save truncates and overwrites the previous file. An IOException is ignored, so
            // the caller is not told when a write fails.
            FileOutputStream fout = new FileOutputStream(path+CACHE_CATEGORIES_FILE_NAME);
            oos = new ObjectOutputStream(fout);
            oos.writeObject(categories);
        } catch(IOException e) {
        } finally {
            try {
                if(oos != null){
                    oos.close();
                }
            } catch(IOException e) {

            }
        }
    }

    /** Saves all Posts to Cache|Filesystem */
    public  void savePostsToCache(ArrayList<Post> posts) {
        String path = ManagerOffline.getInstance().mDelegate.getCacheDir().getAbsolutePath();

        ObjectOutputStream oos = null;
        try {
            FileOutputStream fout = new FileOutputStream(path+CACHE_POSTS_FILE_NAME);
            oos = new ObjectOutputStream(fout);
            oos.writeObject(posts);
        } catch(IOException e) {
        } finally {
            try {
                if(oos != null){
                    oos.close();
                }
            } catch(IOException e) {

            }
        }
    }

    /** Sets the ComboCache instance shared through the whole app */
    public  void setComboCache(){
        // The cast requires the application object to be a NewsApplication.
        NewsApplication mApplication = (NewsApplication) mDelegate.getApplicationContext();
        ManagerOffline.getInstance().mComboCache = mApplication.getComboCache();
    }

    public  void setDelegate(MainActivity delegate) {
        mDelegate = delegate;
    }
}
