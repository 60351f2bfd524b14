/*
 * Static helpers: one asks the ConnectivityManager whether the active network is connected, and
 * the other fetches a URL and parses the whole body as a JSON object.
 */
package com.ixvano.com.news.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network state and requests.
 */
public class NetworkManager {

	/** Checks if the device has a connected network */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	/** Reads the JSON object that the URL answers */
	public static JSONObject readJson(String url) throws IOException, JSONException {
		InputStream inputStream = new URL(url).openStream();
		ByteArrayOutputStream answer = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];

		try {
			// The body is collected as bytes and decoded only at the end, so a UTF-8 character
			// split across two 8192-byte reads still decodes correctly.
			for (int read; (read = inputStream.read(buffer)) != -1;) {
				answer.write(buffer, 0, read);
			}
		} finally {
			inputStream.close();
		}
		// A body that is valid JSON but not an object, such as an array, throws JSONException.
		return new JSONObject(answer.toString("UTF-8"));
	}
}
