/*
 * Serializable value that holds an attachment's URL, width and height, which are set once in the
 * constructor and only read afterwards.
 */
package com.ixvano.com.news.cmn;

import java.io.Serializable;

public class AttachmentType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mUrl;
	private int mWidth;
	private int mHeight;

	public AttachmentType(String url, int width, int height) {

		this.mUrl = url;
		this.mWidth = width;
		this.mHeight = height;
	}

	public int getHeight() {
		return mHeight;
	}

	public String getUrl() {
		return mUrl;
	}

	public int getWidth() {
		return mWidth;
	}

}
