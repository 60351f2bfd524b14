/*
 * Builds one AttachmentType per named size under images, keeps a direct reference to the one named
 * medium, and picks the size that suits a given width.
 */
package com.ixvano.com.news.cmn;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image attachment of a post with the sizes the server made of it (full, large, medium,
 * thumbnail).
 */
public class Attachment implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<AttachmentType> mSizes = new ArrayList<AttachmentType>();
	private AttachmentType mMediumSize;

	/**
	 * @param jsonObject - an attachment of the JSON API, with its "images"
	 */
	public Attachment(JSONObject jsonObject) throws JSONException {
		JSONObject images = jsonObject.getJSONObject("images");
		// Keys come in the JSON object's iteration order, which decides ties in the width search.
		Iterator<String> names = images.keys();

		while (names.hasNext()) {
			String name = names.next();
			JSONObject image = images.getJSONObject(name);
			AttachmentType size = new AttachmentType(image.getString("url"), image.getInt("width"), image.getInt("height"));
			mSizes.add(size);

			// mMediumSize stays null when the server sends no size named medium.
			if (name.equals("medium")) {
				mMediumSize = size;
			}
		}
	}

	/**
	 * @param width - the width to fill, in pixels
	 * @return the narrowest size at least that wide, else the widest size
	 */
	public AttachmentType giveMeBestAttachmentForWidth(int width) {
		AttachmentType best = null;
		AttachmentType widest = null;

		for (AttachmentType size : mSizes) {
			// Example with widths 150, 300 and 1024: a width of 280 gives 300, and a width of 2000
			// gives 1024 through the fallback. With no sizes, both stay null and null is returned.
			// The strict comparisons keep the first of equal widths.
			if (size.getWidth() >= width && (best == null || size.getWidth() < best.getWidth())) {
				best = size;
			}
			if (widest == null || size.getWidth() > widest.getWidth()) {
				widest = size;
			}
		}
		return best != null ? best : widest;
	}

	public AttachmentType getMediumSize() {
		return mMediumSize;
	}
}
