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
	 * Hands over to the UI thread, where the progress callback loads the ad, as views need.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		this.publishProgress();
		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		this.mAdmobView.loadAd(new AdRequest());
	}
	
}
