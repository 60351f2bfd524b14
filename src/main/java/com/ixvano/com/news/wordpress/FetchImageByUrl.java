/*
 * Loads an image for an ImageView in the background, trying the ManagerOffline bitmap cache first.
 * On a cache miss, thumbnails come from ImageUtil's thumbnail builder, and full images are
 * downloaded and fitted to the screen width. The result is set on the view on the UI thread.
 */
package com.ixvano.com.news.wordpress;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.ixvano.com.news.offline.ManagerOffline;
import com.ixvano.com.news.util.ImageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class FetchImageByUrl extends AsyncTask<String,Void,Bitmap>{
    private ImageView mImageView;
    private int mScreenWidth;
    private boolean mIsThumbnail;

    public FetchImageByUrl(ImageView imageView,int screenWidth,boolean isThumbnail){
        mImageView = imageView;
        mScreenWidth = screenWidth;
        mIsThumbnail = isThumbnail;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first argument passed to execute is used as the URL.
        String sURL = params[0];
        Bitmap bitmap = null;
        InputStream inputstream = null;

        try {
            /* Prepare Cache */
            bitmap = ManagerOffline.getInstance().loadBitmapsFromCache(sURL);

            // A cache hit is returned as stored, without any thumbnail or screen-width adjustment.
            if(mIsThumbnail){
                if(bitmap == null){
                    return ImageUtil.createThumbBitmapFromUrl(sURL);
                }else{
                    return bitmap;
                }

            } else{
                if(bitmap == null){
                    // The stream is never closed here once fixBitmapForSpecificScreen has consumed
                    // it.
                    inputstream = (InputStream) new URL(sURL).getContent();
                    return  ImageUtil.fixBitmapForSpecificScreen(inputstream, mScreenWidth, sURL);
                }else{
                    Log.i("CacheLoaded", "CacheLoaded");
                    return bitmap;
                }

            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is reached only after an IO or URL error.
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // A null result is also set on the view, which clears whatever image it showed before.
        mImageView.setImageBitmap(result);
    }
}
