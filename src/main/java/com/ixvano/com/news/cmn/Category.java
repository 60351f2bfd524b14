/*
 * Serializable category with an id, title and slug. It is built either from an id and title, which
 * leaves the slug null, or from JSON.
 */
package com.ixvano.com.news.cmn;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer mId;
	private String mTitle;
	private String mSlug;

	public Category(Integer id, String title) {
		
		this.mId = id;
		this.mTitle = title;
	}

	public Category(JSONObject jsonObject) throws JSONException {

		try {
			// The id is read as a string and then parsed, and a missing key throws JSONException
			// to the caller.
			this.mId = Integer.valueOf(jsonObject.getString("id"));
			this.mTitle = jsonObject.getString("title");
			this.mSlug = jsonObject.getString("slug");
		} catch (NumberFormatException e) {
			// a non-numeric id leaves the fields unset
		}
	}

	public Integer getId() {
		return mId;
	}

	public String getSlug() {
		return mSlug;
	}

	public String getTitle() {
		return mTitle;
	}
	
	@Override
	public String toString() {
		return this.getTitle();
	}
}
