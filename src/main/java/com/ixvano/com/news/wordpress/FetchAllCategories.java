/*
 * Runs the category request off the main thread and keeps the categories that parsed with an id.
 * It sorts them with CategoryIndexComparator, saves that order to the offline cache, and then
 * hands the list to MainActivity on the main thread.
 */
package com.ixvano.com.news.wordpress;

import android.os.AsyncTask;

import com.ixvano.com.news.MainActivity;
import com.ixvano.com.news.cmn.Category;
import com.ixvano.com.news.network.NetworkManager;
import com.ixvano.com.news.offline.ManagerOffline;
import com.ixvano.com.news.settings.AppConstants;
import com.ixvano.com.news.util.CategoryIndexComparator;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

/**
 * Loads the category index of the server, sorts and saves it, then fills the sliding menu with it.
 * A failed request gives an empty menu.
 */
public class FetchAllCategories extends AsyncTask<Void, Void, ArrayList<Category>> {
	private MainActivity mActivity;

	public FetchAllCategories(MainActivity activity) {
		mActivity = activity;
	}

	@Override
	protected ArrayList<Category> doInBackground(Void... params) {
		try {
			// Any network or JSON failure lands in the catch below and gives an empty list.
			JSONArray json = NetworkManager.readJson(AppConstants.WORDPRESS_SERVER_URL + "/get_category_index/").getJSONArray("categories");
			ArrayList<Category> categories = new ArrayList<Category>();

			for (int i = 0; i < json.length(); i++) {
				Category category = new Category(json.getJSONObject(i));
				// a non-numeric id leaves the category without id, title and slug
				if (category.getId() != null) {
					categories.add(category);
				}
			}
			// Sorting before saving keeps the cached order the same as the menu order.
			Collections.sort(categories, new CategoryIndexComparator());
			// Saving only after a full parse means a failed request leaves the previously cached
			// categories in place.
			ManagerOffline.getInstance().saveCategoriesToCache(categories);
			return categories;
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<Category>();
		}
	}

	@Override
	protected void onPostExecute(ArrayList<Category> result) {
		super.onPostExecute(result);
		// Runs on the main thread, so the menu can be filled with the result here.
		mActivity.fillSlidingMenu(result);
	}
}
