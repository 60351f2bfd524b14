/*
 * Parses one post object of the JSON API into a plain-text title and content, the URL, the parsed
 * date, a slider flag and the image attachments. A missing required key throws JSONException, and
 * a date that doesn't match the format throws ParseException, so the whole post fails. The class
 * is Serializable so that lists of posts can travel in intent extras.
 */
package com.ixvano.com.news.cmn;

import android.text.Html;

import com.ixvano.com.news.settings.AppConstants;
import com.ixvano.com.news.util.DateUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post of the JSON API; slider posts carry AppConstants.WORDPRESS_SLIDER_KEY in their custom
 * fields.
 */
public class Post implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer mId;
	private String mTitle;
	private String mContent;
	private String mUrl;
	private Date mPublishedDate;
	private boolean mSliderPost;
	private ArrayList<Attachment> mAttachments = new ArrayList<Attachment>();

	public Post(JSONObject jsonObject) throws JSONException, ParseException {
		this.mId = jsonObject.getInt("id");
		// Html.fromHtml turns entities and tags in the title into plain text.
		this.mTitle = Html.fromHtml(jsonObject.getString("title")).toString();
		// the content is HTML; rows, post pages and mails show its text
		this.mContent = Html.fromHtml(jsonObject.getString("content")).toString().trim();
		this.mUrl = jsonObject.getString("url");
		// The date is read in the JSON API's own format from DateUtil.
		this.mPublishedDate = DateUtil.wordpressDateFormat.parse(jsonObject.getString("date"));

		JSONObject customFields = jsonObject.optJSONObject("custom_fields");
		// Only the presence of the key matters, not its value. A post without custom_fields is
		// never a slider post.
		this.mSliderPost = customFields != null && customFields.has(AppConstants.WORDPRESS_SLIDER_KEY);

		// attachments is required, so a post without the array fails to parse.
		JSONArray attachments = jsonObject.getJSONArray("attachments");
		for (int i = 0; i < attachments.length(); i++) {
			// attachments that are not images have no sizes
			if (attachments.getJSONObject(i).optJSONObject("images") != null) {
				mAttachments.add(new Attachment(attachments.getJSONObject(i)));
			}
		}
	}

	public ArrayList<Attachment> getAttachments() {
		return mAttachments;
	}

	public String getContent() {
		return mContent;
	}

	public Integer getId() {
		return mId;
	}

	public Date getPublishedDate() {
		return mPublishedDate;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUrl() {
		return mUrl;
	}

	public boolean isSliderPost() {
		return mSliderPost;
	}
}
