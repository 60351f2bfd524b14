/*
 * Starts WordPressSite with site.json before each test, on the port of the app's configured URL,
 * and stops it after the test. Static helpers start the main screen and wait on conditions by
 * idling Robolectric's main looper while background tasks run.
 */
package com.ixvano.com.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.ixvano.com.news.settings.AppConstants;

import java.net.URL;
import java.util.concurrent.Callable;

import jsonapi.WordPressSite;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs each test beside the WordPress stand-in, at the address that the app is set to. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTestCase {
	protected WordPressSite mSite;

	@Before
	public void startSite() throws Exception {
		// Taking the port from the app's own URL lets the app reach this server unchanged.
		mSite = new WordPressSite(new URL(AppConstants.WORDPRESS_SERVER_URL).getPort(), "stubs/jsonapi/site.json");
	}

	@After
	public void stopSite() {
		// Stopping after each test frees the port for the next test's server.
		mSite.stop();
	}

	/** Starts the main screen as Android does and waits until its posts are shown. */
	protected static MainActivity startMainActivity() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The loading view turns GONE once the posts are shown.
		waitFor(() -> activity.findViewById(R.id.list_news_loading).getVisibility() == View.GONE);
		return activity;
	}

	protected static void disconnectNetwork() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, while background tasks go on. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Runs up to 2000 rounds with a 5 ms sleep each, about ten seconds plus looper work. The
		// assert below then fails the test if the condition still does not hold.
		for (int i = 0; i < 2000 && !condition.call(); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}
}
