/*
 * Checks the post screen, ActCategoryPosts, against the local WordPress server that SiteTestCase
 * runs. A tapped row opens the screen at that post's page, and the screen keeps one fragment when
 * rebuilt. Pages turn, and the back arrow finishes the screen. An unmatched title falls back to
 * the first page, and LoadNewAdmobAdvertisement must call loadAd on the main thread.
 */
package com.ixvano.com.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ixvano.com.news.admob.LoadNewAdmobAdvertisement;
import com.ixvano.com.news.cmn.Post;
import com.ixvano.com.news.settings.AppConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PostScreenTest extends SiteTestCase {

	@Test
	public void tappingARowOpensItsPostThatPagesOnAndTheBackArrowReturns() throws Exception {
		MainActivity main = startMainActivity();
		MainActivityTest.rows(main).getChildAt(1).performClick();
		// The row's click starts ActCategoryPosts through an intent; getNextStartedActivity hands
		// that intent back, and setup runs the create, start and resume steps that Android would.
		ActivityController<ActCategoryPosts> screen = Robolectric.buildActivity(ActCategoryPosts.class, shadowOf(main).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// turning the device rebuilds the screen with its one fragment
		ActCategoryPosts posts = screen.recreate().get();
		// Exactly one child shows that rebuilding the activity did not add the fragment a second
		// time.
		assertEquals(1, ((ViewGroup) posts.findViewById(R.id.fra_category_post)).getChildCount());

		ViewPager pager = (ViewPager) posts.findViewById(R.id.category_posts_pager);
		// The pager opens at the page whose title matches the tapped post, here the fifth.
		assertEquals(4, pager.getCurrentItem());
		View page = page(pager, "Marathon route changes");
		assertEquals("26.02.2014", MainActivityTest.text(page, R.id.category_post_date));
		assertEquals("This year's marathon takes a new route along the river.", MainActivityTest.text(page, R.id.category_post_content));
		// The image comes from a background load, so waitFor keeps idling the main looper until
		// the view has a drawable.
		waitFor(() -> ((ImageView) page.findViewById(R.id.category_post_image)).getDrawable() != null);

		pager.setCurrentItem(5);
		shadowOf(Looper.getMainLooper()).idle();
		page(pager, "Elections set for May");

		posts.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_custom_back).performClick();
		assertTrue(posts.isFinishing());
	}

	@Test
	public void aPostWhoseTitleMatchesNoneOpensTheFirstPage() throws Exception {
		MainActivity main = startMainActivity();
		main.openSelectedPost(new Post(new JSONObject("{id:1,url:'u',title:'Gone',content:'',date:'2014-01-01 00:00:00',attachments:[]}")));
		ActCategoryPosts posts = Robolectric.buildActivity(ActCategoryPosts.class, shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, ((ViewPager) posts.findViewById(R.id.category_posts_pager)).getCurrentItem());
		page((ViewPager) posts.findViewById(R.id.category_posts_pager), "City wins the derby");
	}

	@Test
	public void anAdLoadsOnTheMainThread() throws Exception {
		// A one-element array lets the anonymous AdView record the thread while the local itself
		// stays final.
		final Thread[] loadedOn = new Thread[1];
		AdView ad = new AdView(Robolectric.buildActivity(Activity.class).get(), AdSize.BANNER, AppConstants.ADMOB_ID) {
			@Override
			public void loadAd(AdRequest adRequest) {
				loadedOn[0] = Thread.currentThread();
			}
		};
		new LoadNewAdmobAdvertisement(ad).execute();
		waitFor(() -> loadedOn[0] != null);
		// Comparing with the main looper's thread fails if loadAd ran on the task's background
		// thread.
		assertEquals(Looper.getMainLooper().getThread(), loadedOn[0]);
	}

	/** The page of the pager that shows the post with that title */
	private static View page(ViewPager pager, String title) {
		// Only pages that the pager holds as children are searched, so the wanted page must be the
		// current one or a kept neighbour.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (MainActivityTest.text(pager.getChildAt(i), R.id.category_post_title).equals(title)) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shows " + title);
	}
}
