/*
 * Shows the sliding loading view, then builds the request for recent posts or for a category's
 * posts. It parses every post, saves the posts to the offline cache, and passes them to
 * MainActivity.defineAndFillData on the main thread.
 */
package com.ixvano.com.news.wordpress;

import android.os.AsyncTask;

import com.ixvano.com.news.MainActivity;
import com.ixvano.com.news.cmn.Category;
import com.ixvano.com.news.cmn.Post;
import com.ixvano.com.news.network.NetworkManager;
import com.ixvano.com.news.offline.ManagerOffline;
import com.ixvano.com.news.settings.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Loads the newest posts of a category, or of all categories when the category is null, saves
 * them and shows them in the slider and the list. A failed request shows no posts.
 */
public class FetchRecentPostsByCategory extends AsyncTask<Void, Void, ArrayList<Post>> {
	private MainActivity mActivity;
	private Category mCategory;

	public FetchRecentPostsByCategory(MainActivity activity, Category category) {
		mActivity = activity;
		mCategory = category;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before the background work starts.
		mActivity.showSlidingLoadingView();
	}

	@Override
	protected ArrayList<Post> doInBackground(Void... params) {
		// Requests the slider key as a custom field; Post marks slider posts by the key's presence
		// under custom_fields.
		String query = "count=" + AppConstants.WORDPRESS_REQUEST_POSTS_COUNT + "&custom_fields=" + AppConstants.WORDPRESS_SLIDER_KEY;
		// Example with category id 5: the server URL followed by /get_category_posts/?id=5&count=
		// and the post count, then &custom_fields= and the slider key.
		String url = mCategory == null
				? AppConstants.WORDPRESS_SERVER_URL + "/get_recent_posts/?" + query
				: AppConstants.WORDPRESS_SERVER_URL + "/get_category_posts/?id=" + mCategory.getId() + "&" + query;

		try {
			JSONArray json = NetworkManager.readJson(url).getJSONArray("posts");
			ArrayList<Post> posts = new ArrayList<Post>();

			for (int i = 0; i < json.length(); i++) {
				// A post that fails to parse ends the loop in the catch, so the whole list is
				// dropped rather than just that post.
				posts.add(new Post(json.getJSONObject(i)));
			}
			ManagerOffline.getInstance().savePostsToCache(posts);
			return posts;
		} catch (Exception e) {
			e.printStackTrace();
			// An empty list still reaches defineAndFillData, which then has no posts to show.
			return new ArrayList<Post>();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<Post> result) {
		super.onPostExecute(result);
		mActivity.defineAndFillData(result);
	}
}
