/*
 * Publishes a post as a story to the user's feed through the me/feed endpoint, using the stored
 * activity, login button, progress bar and post. One instance is created lazily and shared.
 * Callers hand over the views with initFacebookManager and choose the post with setPost before
 * calling publishStory, since publishing reads all four fields. Without an open session,
 * publishing only reveals the login button, so publishStory has to be called again after login.
 */
package com.ixvano.com.news.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.widget.LoginButton;
import com.ixvano.com.news.R;
import com.ixvano.com.news.cmn.Post;
import com.ixvano.com.news.network.NetworkManager;
import com.ixvano.com.news.settings.AppConstants;

/**
 * This class is needed for Facebook sharing: it publishes a post as a story to the user's feed.
 * Process-wide singleton; initFacebookManager must be called before the other methods.
 */
public class FacebookManager {
	private static FacebookManager mFacebookManager;

	private Activity mActivity;
	private LoginButton mAuthButton;
	private ProgressBar mProgressBar;
	private Post mPost;

	public static FacebookManager getInstance() {
		// The instance is created on first use and reused, so its fields persist between callers
		// until they are overwritten.
		if (mFacebookManager == null) {
			mFacebookManager = new FacebookManager();
		}
		return mFacebookManager;
	}

	private FacebookManager() {
	}

	/** Hands over the activity, its login button and the progress bar shown while publishing */
	public void initFacebookManager(Activity activity, LoginButton authButton, ProgressBar progressBar) {
		mActivity = activity;
		mAuthButton = authButton;
		mProgressBar = progressBar;
	}

	public boolean isNetworkConnected() {
		// Needs initFacebookManager first, since the activity serves as the Context.
		return NetworkManager.isNetworkConnected(mActivity);
	}

	public void setPost(Post post) {
		mPost = post;
	}

	/** Publishes the set post as a story to the user's feed */
	public void publishStory() {
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) {
			// the user logs in with the button first
			mAuthButton.setVisibility(View.VISIBLE);
			return;
		}

		Bundle story = new Bundle();
		story.putString("name", mPost.getTitle());
		story.putString("description", mPost.getContent());
		story.putString("link", mPost.getUrl());
		// Uses the medium size of the first attachment. A post without attachments falls back to
		// the app's picture link.
		story.putString("picture", mPost.getAttachments().size() > 0 ? mPost.getAttachments().get(0).getMediumSize().getUrl()
				: AppConstants.APP_PICTURE_LINK);

		// Shown before the asynchronous request and hidden in its callback whatever the outcome.
		mProgressBar.setVisibility(View.VISIBLE);
		new Request(session, "me/feed", story, HttpMethod.POST, new Request.Callback() {

			public void onCompleted(Response response) {
				mProgressBar.setVisibility(View.GONE);
				// A response without an error counts as published; any error shows the
				// not-published message.
				Toast.makeText(mActivity, response.getError() == null ? R.string.facebook_published
						: R.string.facebook_not_published, Toast.LENGTH_SHORT).show();
			}
		}).executeAsync();
	}
}
