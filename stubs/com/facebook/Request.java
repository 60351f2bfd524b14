/*
 * Stand-in for the Facebook SDK's Graph API request (a sign-in service, not rebuilt): executeAsync
 * sends nothing; it logs the graph path and parameters and answers the callback on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Request {
	private String mGraphPath;
	private Bundle mParameters;
	private Callback mCallback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mGraphPath = graphPath;
		mParameters = parameters;
		mCallback = callback;
	}

	/**
	 * Sends nothing, unlike the SDK: session and method are ignored, and the callback gets an
	 * empty Response.
	 */
	public void executeAsync() {
		Log.i("Request", mGraphPath + " " + mParameters);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mCallback.onCompleted(new Response());
			}
		});
	}
}
