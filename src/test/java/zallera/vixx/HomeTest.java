/*
 * Robolectric tests for the home screen. The home item starts lit. Each of the four icons starts
 * the web view screen with its page address in the "vixx_webview" extra. That screen loads the
 * address with JavaScript on and shows the progress bar until progress reaches 100. Back steps
 * through history before it closes the screen.
 */
package zallera.vixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The home screen's icons open their pages in the web view, which loads, shows progress and goes back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Clicks the view and returns the next intent the activity started, or null if it started
	 * none.
	 */
	private Intent click(VIXXActivity home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeLightsHomeAndEachIconOpensItsPage() {
		VIXXActivity home = Robolectric.buildActivity(VIXXActivity.class).setup().get();
		assertEquals(R.drawable.menu01_on, shadowOf(home.findViewById(R.id.menu_home).getBackground()).getCreatedFromResId());
		int[] icons = {R.id.icon_tw, R.id.icon_fb, R.id.icon_dc, R.id.icon_yt};
		String[] urls = {"https://mobile.twitter.com/ExampleArtist", "https://m.facebook.com/ExampleArtist",
				"http://m.cafe.daum.net/ExampleArtist", "https://m.youtube.com/ExampleArtist"};
		for (int i = 0; i < icons.length; i++) {
			Intent page = click(home, icons[i]);
			assertEquals(vixx_webview.class.getName(), page.getComponent().getClassName());
			assertEquals(urls[i], page.getStringExtra("vixx_webview"));
		}
	}

	@Test
	public void webPageLoadsShowsProgressAndBackWalksHistoryThenLeaves() {
		Intent intent = click(Robolectric.buildActivity(VIXXActivity.class).setup().get(), R.id.icon_tw);
		vixx_webview page = Robolectric.buildActivity(vixx_webview.class, intent).setup().get();
		WebView web = page.findViewById(R.id.vixx_wb);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("https://mobile.twitter.com/ExampleArtist", shadow.getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		ProgressBar bar = page.findViewById(R.id.progress_b);
		// The chrome client is driven directly: at 40 the bar must be visible and read 40, and at
		// 100 it must be GONE.
		shadow.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getVisibility());

		// Two history entries allow exactly one step back.
		shadow.pushEntryToHistory(shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory("https://mobile.twitter.com/next");
		back(page);
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(page.isFinishing());
		// With history at its start, the second Back must not call goBack again, so the count
		// stays at 1 and the screen finishes instead.
		back(page);
		assertEquals(1, shadow.getGoBackInvocations());
		assertTrue(page.isFinishing());
	}

	private void back(vixx_webview page) {
		// Both the down and the up events are sent, as a real key press delivers them.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
