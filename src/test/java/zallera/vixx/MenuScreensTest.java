/*
 * Robolectric tests that reach the profile and about screens the way a user does. open() builds
 * the home activity, clicks a menu item, then builds whichever activity that click started, using
 * the intent the click actually produced. Checks read the resource id a view's background was
 * created from, and swipes feed a bare down/up pair straight to the flipper's touch listener. The
 * about test changes the JVM default locale, so restoreLocale puts back the value captured before
 * the test ran, keeping later tests unaffected.
 */
package zallera.vixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The profile and about screens, opened from the home screen's menu bar. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	/**
	 * Captured when the test instance is made, before the test body runs, so it holds the locale
	 * in force ahead of any setDefault call below.
	 */
	private final Locale saved = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(saved);
	}

	/**
	 * The target screen is built from the intent the home screen's click started, so it receives
	 * exactly the component and extras the home screen set.
	 */
	private <T extends Activity> ActivityController<T> open(Class<T> screen, int item) {
		VIXXActivity home = Robolectric.buildActivity(VIXXActivity.class).setup().get();
		home.findViewById(item).performClick();
		return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup();
	}

	/**
	 * Gives the drawable resource id the view's background came from, which lets a test tell a lit
	 * menu item, such as menu03_on, from a plain one without comparing pixels.
	 */
	private static int bg(Activity screen, int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/**
	 * Calls the listener directly instead of dispatching through the view tree; both events share
	 * y = 100, so only the horizontal distance from from to to matters.
	 */
	private static void swipe(ViewFlipper flipper, float from, float to) {
		View.OnTouchListener touch = shadowOf(flipper).getOnTouchListener();
		touch.onTouch(flipper, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
		touch.onTouch(flipper, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void profileSwipesPagesOpensSnsPagesAndFinishesOnlyWhenLeftByMenu() {
		ActivityController<vixx_profile> controller = open(vixx_profile.class, R.id.menu_profile);
		vixx_profile profile = controller.get();
		assertEquals(R.drawable.menu03_on, bg(profile, R.id.menu_profile));

		ViewFlipper flipper = profile.findViewById(R.id.viewFlipper1);
		// A 100-pixel leftward drag moves to page 1. The 30-pixel drags in both directions below
		// leave it on page 1, so moves that short are ignored.
		swipe(flipper, 300, 200);
		assertEquals(1, flipper.getDisplayedChild());
		swipe(flipper, 300, 270);
		swipe(flipper, 270, 300);
		assertEquals(1, flipper.getDisplayedChild());
		swipe(flipper, 200, 300);
		assertEquals(0, flipper.getDisplayedChild());

		int[] buttons = {R.id.btn_vixx_fb, R.id.btn_vixx_tw, R.id.btn_n_tw, R.id.btn_hongbin_tw, R.id.btn_ken_tw,
				R.id.btn_ravi_tw, R.id.btn_hyuk_tw};
		String[] urls = {"https://m.facebook.com/RealVIXX", "https://mobile.twitter.com/realvixx",
				"https://mobile.twitter.com/CHA_NNNNN", "https://mobile.twitter.com/RedBeans93",
				"https://mobile.twitter.com/jaehwany0406", "https://mobile.twitter.com/AceRavi",
				"https://mobile.twitter.com/HSangHyuk"};
		// The arrays are paired by index: each button must start the in-app web view with its page
		// address in the vixx_webview extra.
		for (int i = 0; i < buttons.length; i++) {
			profile.findViewById(buttons[i]).performClick();
			Intent page = shadowOf(profile).getNextStartedActivity();
			assertEquals(vixx_webview.class.getName(), page.getComponent().getClassName());
			assertEquals(urls[i], page.getStringExtra("vixx_webview"));
		}

		// Pausing alone keeps the screen alive; only after leaving through the home menu item does
		// the next pause find it finishing.
		controller.pause();
		assertFalse(profile.isFinishing());
		controller.resume();
		profile.findViewById(R.id.menu_home).performClick();
		controller.pause();
		assertTrue(profile.isFinishing());
	}

	@Test
	public void aboutPicksItsBackgroundByLocaleAndLightsAbout() {
		// ko_KR gives setting_bg_k, while bare Korean with no country below falls back to
		// setting_bg, so the choice depends on more than the language.
		Locale.setDefault(Locale.KOREA);
		vixx_setting about = open(vixx_setting.class, R.id.menu_about).get();
		assertEquals(R.drawable.setting_bg_k, bg(about, R.id.about_imageView));
		assertEquals(R.drawable.menu08_on, bg(about, R.id.menu_about));
		assertEquals(View.VISIBLE, about.findViewById(R.id.sub_menu02).getVisibility());

		Locale.setDefault(Locale.KOREAN);
		assertEquals(R.drawable.setting_bg, bg(open(vixx_setting.class, R.id.menu_about).get(), R.id.about_imageView));
	}
}
