/*
 * Prints the main screen's menu titles, slider pages and list rows with their image sizes, first
 * online and then after the network is cut. It asserts nothing. It does not extend SiteTestCase
 * and starts no server, so the site must already be running at the app's URL.
 */
package com.ixvano.com.news;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, against the WordPress site that wordpress.server.url
 * names, and prints what the main screen shows; then starts it again with no network. See README.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {

	@Test
	public void show() throws Exception {
		print("online", SiteTestCase.startMainActivity());
		// With no active network the second start has to read its posts from the cache.
		SiteTestCase.disconnectNetwork();
		print("no network, from the cache", SiteTestCase.startMainActivity());
	}

	private static void print(String start, MainActivity activity) throws Exception {
		// every slider page stays, so that each loads its image
		ViewPager pager = (ViewPager) activity.findViewById(R.id.slider_posts_viewpager);
		// An offscreen limit equal to the page count keeps every page alive, so each one can load
		// its image.
		pager.setOffscreenPageLimit(pager.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep gives background image loads time to finish, and the second idle delivers
		// their results to the views.
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== Main screen, " + start);
		System.out.println("Menu: " + MainActivityTest.menuTitles(activity));

		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int j = 0; j < pager.getChildCount(); j++) {
				View page = pager.getChildAt(j);
				// Only the child whose left edge equals the pager's scroll position is the page
				// now shown, so each slider line prints once.
				if (page.getLeft() == pager.getScrollX()) {
					System.out.println("Slider " + (i + 1) + ": " + MainActivityTest.text(page, R.id.cell_slider_item_tv) + image(page, R.id.main_new_image));
				}
			}
		}
		for (int i = 0; i < MainActivityTest.rows(activity).getChildCount(); i++) {
			View row = MainActivityTest.rows(activity).getChildAt(i);
			System.out.println("Row: " + MainActivityTest.text(row, R.id.list_item_main_screen_title) + " | "
					+ MainActivityTest.text(row, R.id.list_item_main_date) + " | " + MainActivityTest.text(row, R.id.list_item_main_screen_content)
					+ image(row, R.id.list_item_main_screen_image));
		}
	}

	private static String image(View view, int id) {
		Drawable image = ((ImageView) view.findViewById(id)).getDrawable();
		// Gives the drawable's intrinsic size, or no image while the view has none yet.
		return image == null ? " [no image]" : " [image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + "]";
	}
}
