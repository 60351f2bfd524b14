/*
 * Shows one category-posts fragment under an action bar that is replaced by a custom view with a
 * back button. onCreate sets the layout, reuses or adds the fragment, then builds the bar. Both
 * the system back key and the custom button go through onBackPressed, which lets the fragment
 * decide whether the default back action runs.
 */
package com.ixvano.com.news;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ixvano.com.news.fragment.FraCategoryPosts;

public class ActCategoryPosts extends SherlockFragmentActivity {
	private LinearLayout mActionBarCustom;
	/**
	 * Holds the fragment that decides back presses; it is set before initActionbar wires the
	 * button that can call onBackPressed.
	 */
	private FraCategoryPosts mFragment;

	public LayoutInflater getInflater() {
		return (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Fragment的onBackPressed返回一个boolean值,true将执行默认的返回操作,false屏蔽默认操作
	@Override
	public void onBackPressed() {
		if (mFragment.onBackPressed())
			super.onBackPressed();
	}

	
	private void initActionbar() {
		BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_striped);
		// REPEAT on both axes tiles the striped bitmap across the bar instead of stretching it.
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		getSupportActionBar().setBackgroundDrawable(bg);
		// Title and home icon are hidden so only the custom view fills the bar.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		mActionBarCustom = (LinearLayout) getInflater().inflate(R.layout.actionbar_customview_posts, null);
		getSupportActionBar().setCustomView(mActionBarCustom);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		ImageView btnActionbarBack = (ImageView) mActionBarCustom.findViewById(R.id.actionbar_custom_back);
		btnActionbarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going through onBackPressed gives the fragment the same say as the hardware back
				// key.
				onBackPressed();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_posts);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// mFragment is only assigned here, and onBackPressed relies on it being set. When the
		// activity is recreated, the fragment restored from the saved state is kept.
		mFragment = (FraCategoryPosts) fragmentManager.findFragmentById(R.id.fra_category_post);
		if (mFragment == null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			mFragment = new FraCategoryPosts();
			fragmentTransaction.add(R.id.fra_category_post, mFragment);
			fragmentTransaction.commit();
		}
		initActionbar();
	}

}
