/*
 * Builds a ViewPager with one page per post from the hosting activity's intent, opens it at the
 * chosen position, and fills each page with the post's best-fitting image, title, date and
 * content. When ads are enabled, it adds a banner and reloads it on a timer kept in mAdmobHandler.
 * onDestroyView clears that timer so no reload outlives the view. Posts and screen width are read
 * once per onCreateView and shared with the adapter through the fragment's fields.
 */
package com.ixvano.com.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ixvano.com.news.MainActivity;
import com.ixvano.com.news.R;
import com.ixvano.com.news.admob.LoadNewAdmobAdvertisement;
import com.ixvano.com.news.cmn.Post;
import com.ixvano.com.news.settings.AppConstants;
import com.ixvano.com.news.util.DateUtil;
import com.ixvano.com.news.wordpress.FetchImageByUrl;

import java.util.ArrayList;

/*
 * Shows the selected post of a category; the reader pages through the other posts of the category.
 * Reads the extras that MainActivity.openSelectedPost puts into the intent.
 */
public class FraCategoryPosts extends Fragment {
	private ArrayList<Post> mPosts;
	private int mScreenWidth;
	/**
	 * Handler() binds to the looper of the thread that creates the fragment; its queued reloads
	 * are removed in onDestroyView.
	 */
	private Handler mAdmobHandler = new Handler();

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intent intent = getActivity().getIntent();
		mPosts = (ArrayList<Post>) intent.getSerializableExtra(MainActivity.KEY_SELECTED_POSTS);
		// A missing width gives 0. giveMeBestAttachmentForWidth(0) then picks the narrowest size,
		// since every width is at least 0.
		mScreenWidth = intent.getIntExtra(MainActivity.KEY_SCREEN_WIDTH, 0);

		View view = inflater.inflate(R.layout.fra_category_posts, container, false);
		ViewPager pager = (ViewPager) view.findViewById(R.id.category_posts_pager);
		pager.setAdapter(new CategoryPostsAdapter(inflater));
		// without a position the first post is shown
		pager.setCurrentItem(intent.getIntExtra(MainActivity.KEY_SELECTED_POSITION, 0));

		if (AppConstants.ENABLE_ADMOB) {
			AdView admobView = new AdView(getActivity(), AdSize.BANNER, AppConstants.ADMOB_ID);
			((LinearLayout) view.findViewById(R.id.category_posts_ad)).addView(admobView);
			loadAdmobAdvertisement(admobView);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// stop refreshing the advertisement
		mAdmobHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * @return true as the default back action shall run
	 */
	public boolean onBackPressed() {
		return true;
	}

	/*
	 * loads an advertisement and loads a new one every ADMOB_REFRESH_INTERVAL seconds
	 */
	private void loadAdmobAdvertisement(final AdView admobView) {
		// Each call starts a load and schedules the next call, so the chain runs until the
		// handler's callbacks are removed. Example: an interval of 60 gives a delay of 60000 ms.
		new LoadNewAdmobAdvertisement(admobView).execute();
		mAdmobHandler.postDelayed(new Runnable() {

			public void run() {
				loadAdmobAdvertisement(admobView);
			}
		}, AppConstants.ADMOB_REFRESH_INTERVAL * 1000);
	}

	/*
	 * a page for each post of the category
	 */
	private class CategoryPostsAdapter extends PagerAdapter {
		private LayoutInflater inflater;

		public CategoryPostsAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		@Override
		public void destroyItem(ViewGroup collection, int pos, Object view) {
			// The object handed back is the page view itself, as instantiateItem returns it.
			collection.removeView((View) view);
		}

		@Override
		public int getCount() {
			return mPosts.size();
		}

		@Override
		public Object instantiateItem(ViewGroup collection, int pos) {
			Post post = mPosts.get(pos);
			// Inflated without a parent because the collection adds it below; the pager then
			// passes the page back as the key object.
			View page = inflater.inflate(R.layout.category_post_page, null);

			if (post.getAttachments().size() > 0) {
				ImageView image = (ImageView) page.findViewById(R.id.category_post_image);
				// Only the first attachment is shown, at the size chosen for the screen width.
				new FetchImageByUrl(image, mScreenWidth, false).execute(post.getAttachments().get(0)
						.giveMeBestAttachmentForWidth(mScreenWidth).getUrl());
			}
			((TextView) page.findViewById(R.id.category_post_title)).setText(post.getTitle());
			((TextView) page.findViewById(R.id.category_post_date)).setText(DateUtil.postDateMainListItemFormat.format(post
					.getPublishedDate()));
			((TextView) page.findViewById(R.id.category_post_content)).setText(post.getContent());

			collection.addView(page);
			return page;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the page view as its key.
			return view == object;
		}
	}
}
