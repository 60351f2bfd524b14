/*
 * Turns an image stream into a bitmap scaled to a target width with its aspect ratio kept, and
 * saves the scaled bitmap in the offline cache under its URL. Thumbnails use a fixed width of 150
 * pixels.
 */
package com.ixvano.com.news.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixvano.com.news.offline.ManagerOffline;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Scales downloaded images to the width they are shown at and keeps them in the cache.
 */
public class ImageUtil {
	/** the width of the thumbnails of the list rows, in pixels */
	private static final int THUMBNAIL_WIDTH = 150;

	/** Downloads the image and makes a thumbnail of it */
	public static Bitmap createThumbBitmapFromUrl(String url) throws IOException {
		InputStream inputStream = new URL(url).openStream();
		// The stream is closed whether or not decoding succeeds.
		try {
			return fixBitmapForSpecificScreen(inputStream, THUMBNAIL_WIDTH, url);
		} finally {
			inputStream.close();
		}
	}

	/**
	 * Decodes the image and scales it to the width, keeping its proportions; the result is saved in
	 * the cache under the URL. Null if the image can't be decoded.
	 */
	public static Bitmap fixBitmapForSpecificScreen(InputStream inputStream, int screenWidth, String url) {
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		if (bitmap == null) {
			return null;
		}
		// Uses integer math: a 600 by 400 image scaled to 150 wide gives 400 * 150 / 600 = 100. A
		// 1000 by 1 image would give 0, which the max raises to 1, since createScaledBitmap needs
		// a positive height.
		int height = Math.max(1, bitmap.getHeight() * screenWidth / bitmap.getWidth());
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
		// A bitmap that can't be decoded returns before this line, so nothing is cached for it.
		ManagerOffline.getInstance().saveBitmapToCache(url, scaledBitmap);
		return scaledBitmap;
	}
}
