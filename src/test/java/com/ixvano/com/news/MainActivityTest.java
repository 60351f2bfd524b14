/*
 * Robolectric tests that start MainActivity against a local site and check what the reader sees.
 * They cover the action bar and sliding menu, sorted and saved categories, the slider and list
 * rows, the slider's timed paging and dots, the category filter, choosing a category, an offline
 * start from the cache, the share panel with mail, and Facebook publishing. The static helpers
 * read titles from the list rows and the menu adapter, so each test asserts on displayed text.
 * Advancing the main looper or polling a condition replaces real delays.
 */
package com.ixvano.com.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvano.com.news.application.NewsApplication;
import com.ixvano.com.news.cmn.Category;
import com.ixvano.com.news.cmn.Post;
import com.ixvano.com.news.offline.ManagerOffline;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends SiteTestCase {

	@Test
	public void startShowsTheActionBarAndTheMenuButtonOpensTheMenu() throws Exception {
		MainActivity activity = startMainActivity();
		// The application has created the ComboCache by the time the activity has started.
		assertNotNull(((NewsApplication) activity.getApplication()).getComboCache());

		View menu = activity.getSlidingMenu();
		ViewGroup frame = (ViewGroup) menu.getParent();
		// The menu starts as the bottom child of its frame; opening it moves it to the last,
		// topmost index.
		assertEquals(0, frame.indexOfChild(menu));
		activity.getSupportActionBar().getCustomView().findViewById(R.id.actionbar_custom_open_sliding).performClick();
		assertEquals(frame.getChildCount() - 1, frame.indexOfChild(menu));
	}

	@Test
	public void categoriesArriveSortedBySlugAndAreSaved() throws Exception {
		MainActivity activity = startMainActivity();
		// The expected order is alphabetical by title, whatever order the server sent.
		List<String> sorted = Arrays.asList("Culture", "Politics", "Science", "Sport");
		assertEquals(sorted, menuTitles(activity));
		// Compares string forms, so the saved list must print the same titles in the same order as
		// the menu.
		assertEquals(sorted.toString(), ManagerOffline.getInstance().loadCategoriesFromCache().toString());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void recentPostsFillTheSliderAndTheRows() throws Exception {
		MainActivity activity = startMainActivity();
		ViewPager slider = (ViewPager) activity.findViewById(R.id.slider_posts_viewpager);
		// The slider shows three posts and the rows show three titles, while the saved list holds
		// all six fetched posts.
		assertEquals(3, slider.getAdapter().getCount());
		// the slider is a third less high than the screen is wide, in pixels on any density
		assertEquals((int) (activity.getWindowManager().getDefaultDisplay().getWidth() / 1.33), slider.getLayoutParams().height);
		assertEquals(Arrays.asList("Comet seen over the hills", "Marathon route changes", "Elections set for May"), rowTitles(activity));

		View row = rows(activity).getChildAt(0);
		// The date uses the dd.MM.yyyy list format.
		assertEquals("27.02.2014", text(row, R.id.list_item_main_date));
		assertEquals("Stargazers saw the comet clearly on a cold night.", text(row, R.id.list_item_main_screen_content));
		assertEquals(6, ManagerOffline.getInstance().loadPostsFromCache().size());
	}

	@Test
	public void sliderStepsEveryThreeSecondsWithItsDotAndATapOpensThePage() throws Exception {
		MainActivity activity = startMainActivity();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.slider_posts_viewpager);
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.slider_posts_dots_container);
		// Each pass checks that only the dot of the current page is red, then advances the main
		// looper by three seconds so the slider steps to the next page.
		for (int page = 0; page < 3; page++) {
			assertEquals(page, pager.getCurrentItem());
			for (int dot = 0; dot < 3; dot++) {
				int drawable = shadowOf(((ImageView) dots.getChildAt(dot)).getDrawable()).getCreatedFromResId();
				assertEquals(dot == page ? R.drawable.red_dot : R.drawable.black_dot, drawable);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}

		// The pager's children are only the pages it has created, so the tap target is found by
		// its title rather than by index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View title = pager.getChildAt(i).findViewById(R.id.cell_slider_item_tv);
			if (((TextView) title).getText().toString().equals("Council passes the budget")) {
				title.performClick();
			}
		}
		// The started activity receives the slider page's position, which is 1 for this post.
		assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra(MainActivity.KEY_SELECTED_POSITION, -1));
	}

	@Test
	public void filterKeepsTitlesThatStartWithTheTextAndADeletionRestores() throws Exception {
		MainActivity activity = startMainActivity();
		EditText search = (EditText) activity.findViewById(R.id.search_text);
		// Matching starts at the beginning of the title and ignores case: s keeps Science and
		// Sport but not Politics.
		search.setText("s");
		// Polls because the filtered list doesn't update within setText.
		waitFor(() -> menuTitles(activity).equals(Arrays.asList("Science", "Sport")));
		search.append("p");
		waitFor(() -> menuTitles(activity).equals(Arrays.asList("Sport")));
		// Deleting both characters empties the filter and brings back all four categories.
		search.getText().delete(0, 2);
		waitFor(() -> menuTitles(activity).size() == 4);
	}

	@Test
	public void pickingACategoryClosesTheMenuMarksTheRowAndShowsItsPosts() throws Exception {
		MainActivity activity = startMainActivity();
		ListView categories = (ListView) activity.findViewById(R.id.sliding_menu_categories_lv);
		EditText search = (EditText) activity.findViewById(R.id.search_text);
		activity.getSlidingMenu().showMenu();
		search.setText("Sp");
		waitFor(() -> menuTitles(activity).equals(Arrays.asList("Sport")));

		// Position 0 of the filtered adapter is Sport.
		categories.getAdapter().getView(0, null, categories).performClick();
		ViewGroup frame = (ViewGroup) activity.getSlidingMenu().getParent();
		// At index 0 again, the menu is closed, and the search text has been cleared.
		assertEquals(0, frame.indexOfChild(activity.getSlidingMenu()));
		assertEquals("", search.getText().toString());
		waitFor(() -> rowTitles(activity).equals(Arrays.asList("Marathon route changes")));
		// The slider holds only the category's single post.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.slider_posts_viewpager)).getAdapter().getCount());

		// Once the search is cleared the full list returns, with Sport at position 3 still showing
		// the selected color, so the mark follows the category and not its filtered position.
		waitFor(() -> menuTitles(activity).size() == 4);
		View sport = categories.getAdapter().getView(3, null, categories);
		assertEquals(activity.getResources().getColor(R.color.slider_menu_selected), ((ColorDrawable) sport.getBackground()).getColor());
	}

	@Test
	public void offlineStartShowsTheSavedCategoriesPostsAndImages() throws Exception {
		MainActivity online = startMainActivity();
		waitFor(() -> image(rows(online).getChildAt(2)) != null);
		// 150 matches the thumbnail width that row images are scaled to.
		assertEquals(150, image(rows(online).getChildAt(2)).getIntrinsicWidth());

		// With the site stopped and the network off, the second activity can only show what the
		// first one saved.
		mSite.stop();
		disconnectNetwork();
		MainActivity offline = startMainActivity();
		assertEquals(menuTitles(online), menuTitles(offline));
		assertEquals(rowTitles(online), rowTitles(offline));
		// The image appears offline too, so it comes from the cache rather than the site.
		waitFor(() -> image(rows(offline).getChildAt(2)) != null);
	}

	@Test
	public void overflowTogglesOneShareMenuAndMailSendsThePost() throws Exception {
		MainActivity activity = startMainActivity();
		View first = rows(activity).getChildAt(0);
		View second = rows(activity).getChildAt(1);
		// The share panel starts hidden.
		assertEquals(View.GONE, first.findViewById(R.id.ll_main_screen_share_face).getVisibility());

		first.findViewById(R.id.list_item_main_cell_overflow).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.ll_main_screen_share).getVisibility());
		// Opening the second row's panel closes the first, so at most one panel is open.
		second.findViewById(R.id.list_item_main_cell_overflow).performClick();
		assertEquals(View.GONE, first.findViewById(R.id.ll_main_screen_share).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.ll_main_screen_share).getVisibility());
		// Back closes the open panel instead of finishing the activity.
		activity.onBackPressed();
		assertEquals(View.GONE, second.findViewById(R.id.ll_main_screen_share).getVisibility());
		assertFalse(activity.isFinishing());
		second.findViewById(R.id.list_item_main_cell_overflow).performClick();
		// A tap on a row whose panel is open only closes the panel and starts no activity.
		second.performClick();
		assertEquals(View.GONE, second.findViewById(R.id.ll_main_screen_share).getVisibility());
		assertNull(shadowOf(activity).getNextStartedActivity());

		second.findViewById(R.id.list_item_main_cell_overflow).performClick();
		second.findViewById(R.id.ll_main_screen_share_mail).performClick();
		// Mail goes through a chooser that wraps the ACTION_SEND intent, with the post's title as
		// subject and its content as text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Marathon route changes", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("This year's marathon takes a new route along the river.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookSharePublishesTheRowsPostOrToastsWithoutNetwork() throws Exception {
		MainActivity activity = startMainActivity();
		View progress = activity.findViewById(R.id.progr_bar_face);
		// Index 1 is the second row's post, Marathon route changes.
		activity.shareViaFacebook(1);
		assertEquals(View.VISIBLE, progress.getVisibility());
		// Idling the main looper lets the request's callback run, which hides the progress bar.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, progress.getVisibility());
		// The story parameters are read from the log of the Request tag, which must contain the
		// title and a picture URL on the local site.
		String story = ShadowLog.getLogsForTag("Request").get(0).msg;
		assertTrue(story, story.contains("name=Marathon route changes") && story.contains("picture=http://localhost:"));
		assertTrue(story, story.contains("/images/e53935-300x225.png"));
		assertEquals(activity.getString(R.string.facebook_published), ShadowToast.getTextOfLatestToast());

		disconnectNetwork();
		// Without a network, only the no-internet toast appears and no second request is logged.
		activity.shareViaFacebook(0);
		assertEquals(activity.getString(R.string.no_internet_connectivity), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowLog.getLogsForTag("Request").size());
	}

	static ViewGroup rows(MainActivity activity) {
		return (ViewGroup) activity.findViewById(R.id.main_news_container);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Returns null until the row's image has been loaded, which is why the tests wait for it.
	 */
	static BitmapDrawable image(View row) {
		return (BitmapDrawable) ((ImageView) row.findViewById(R.id.list_item_main_screen_image)).getDrawable();
	}

	static List<String> rowTitles(MainActivity activity) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows(activity).getChildCount(); i++) {
			titles.add(text(rows(activity).getChildAt(i), R.id.list_item_main_screen_title));
		}
		return titles;
	}

	/**
	 * Reads the adapter, so the titles reflect the current filter.
	 */
	static List<String> menuTitles(MainActivity activity) {
		ListView categories = (ListView) activity.findViewById(R.id.sliding_menu_categories_lv);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < categories.getAdapter().getCount(); i++) {
			titles.add(((Category) categories.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}
}
