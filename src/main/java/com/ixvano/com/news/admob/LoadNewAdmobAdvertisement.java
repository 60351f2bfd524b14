package com.ixvano.com.news.admob;

import android.os.AsyncTask;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class LoadNewAdmobAdvertisement extends AsyncTask<Void, Void, Void> {

	private AdView mAdmobView;

	public LoadNewAdmobAdvertisement(AdView admobView) {
		this.mAdmobView = admobView;
	}

	/**
	 * Loads the ad off the UI thread; the progress callback only calls through to the base method.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		this.mAdmobView.loadAd(new AdRequest());
		this.publishProgress();
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
	
}
