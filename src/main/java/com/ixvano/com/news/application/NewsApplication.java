package com.ixvano.com.news.application;

import android.app.Application;

import com.ixvano.com.news.cache.ComboCache;

public class NewsApplication extends Application {

	//main cache
	private ComboCache mComboCache;

	//getters
	public ComboCache getComboCache() {
		return mComboCache;
	}	

	@Override
	public void onCreate() {
		// Built once per process before any activity runs, so the cache is null only until this
		// method finishes.
		mComboCache = new ComboCache(
				(1024*1024*4),	// 4 MB for memory cache
				(1024*512),		// 512 KB for memory skeleton cache
				(100),			// max 100 objects on memory
				this.getCacheDir(), // directory for the disk cache
				(1024*1024*8),	// 8 MB for disk cache
				(1024*512), 	// 512 KB for disk skeleton cache
				(100), 			// max 100 objects on disk
				1800L			// max 30 min for memory cache
			);
	}

}
