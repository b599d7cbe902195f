/*
 * Robolectric tests for the menu bar on the home screen. The arrows switch between two submenu
 * pages and stop at either end. Each of the eight items starts its screen, sets the static
 * on_status to its number and shows its toast, if it has one. The vixx TV item starts nothing when
 * offline, and a bar inflated afresh lights only the current screen's item.
 */
package zallera.vixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The menu bar, tried on the home screen. Arrays are indexed by on_status - 1. */
@RunWith(RobolectricTestRunner.class)
public class MenuBarTest {

	private static final int[] ITEMS = {R.id.menu_home, R.id.menu_vixxtv, R.id.menu_profile, R.id.menu_album,
			R.id.menu_gallery, R.id.menu_voice, R.id.menu_camera, R.id.menu_about};
	private static final int[] OFF = {R.drawable.menu01, R.drawable.menu02, R.drawable.menu03, R.drawable.menu04,
			R.drawable.menu05, R.drawable.menu06, R.drawable.menu07, R.drawable.menu08};
	/**
	 * The camera slot holds 0 because item 7 is never expected to be lit.
	 */
	private static final int[] ON = {R.drawable.menu01_on, R.drawable.menu02_on, R.drawable.menu03_on, R.drawable.menu04_on,
			R.drawable.menu05_on, R.drawable.menu06_on, 0, R.drawable.menu08_on};

	/**
	 * JUnit makes a new test instance per method, so each test gets its own freshly set up home
	 * screen.
	 */
	private final VIXXActivity home = Robolectric.buildActivity(VIXXActivity.class).setup().get();

	private void assertPage(View bar, int page) {
		assertEquals(page == 1 ? View.VISIBLE : View.GONE, bar.findViewById(R.id.sub_menu01).getVisibility());
		assertEquals(page == 2 ? View.VISIBLE : View.GONE, bar.findViewById(R.id.sub_menu02).getVisibility());
	}

	private String clickItem(int id) {
		// Resetting first makes a click that shows no toast read as null rather than an older
		// toast.
		ShadowToast.reset();
		home.findViewById(id).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void arrowsSwitchPagesAndStopAtEitherEnd() {
		View left = home.findViewById(R.id.btn_left), right = home.findViewById(R.id.btn_right);
		// Left on page 1 must stay on page 1, and the second right on page 2 must stay on page 2.
		left.performClick();
		assertPage(home.m_b, 1);
		assertEquals(1, home.listener.page);
		right.performClick();
		right.performClick();
		assertPage(home.m_b, 2);
		assertEquals(2, home.listener.page);
		left.performClick();
		assertPage(home.m_b, 1);
	}

	@Test
	public void eachItemOpensItsScreenWithItsToast() {
		Class<?>[] screens = {VIXXActivity.class, vixx_vixxtv.class, vixx_profile.class, vixx_mediaPlayer.class,
				vixx_gallery.class, vixx_ringtone.class, null, vixx_setting.class};
		// 0 means no toast is expected for that item.
		int[] toasts = {0, 0, R.string.menu1, R.string.menu2, 0, 0, R.string.unsupport_txt, 0};
		for (int s = 1; s <= 8; s++) {
			// The camera item, number 7, starts nothing, yet on_status must still become 7.
			assertEquals(screens[s - 1] == null ? null : screens[s - 1].getName(), clickItem(ITEMS[s - 1]));
			assertEquals(s, vixx_menubar.on_status);
			assertEquals(toasts[s - 1] == 0 ? null : home.getString(toasts[s - 1]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void vixxTvOfflineOnlyToastsWifiErrorAndWifiAloneCountsAsOnline() {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setActiveNetworkInfo(null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertNull(clickItem(R.id.menu_vixxtv));
		assertEquals(home.getString(R.string.wifi_error), ShadowToast.getTextOfLatestToast());
		// The refused click must leave on_status at 1, the home screen's value.
		assertEquals(1, vixx_menubar.on_status);

		// Only the wifi entry is connected and the active network stays null, yet the item must
		// count as online.
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertEquals(vixx_vixxtv.class.getName(), clickItem(R.id.menu_vixxtv));
	}

	@Test
	public void onlyTheCurrentScreensItemIsLitOnItsPage() {
		for (int s = 0; s <= 8; s++) {
			// A new bar is inflated for each status, and on_status is set before onClick(bar) so
			// that the click repaints the bar for that status.
			LinearLayout bar = new LinearLayout(home);
			home.getLayoutInflater().inflate(R.layout.vixx_menubar, bar);
			vixx_menubar.on_status = s;
			new vixx_menubar().onClick(bar);
			for (int i = 0; i < 8; i++) {
				int lit = shadowOf(bar.findViewById(ITEMS[i]).getBackground()).getCreatedFromResId();
				// For s = 0 and s = 7 no item is expected lit; otherwise only item s - 1 is lit.
				assertEquals("on_status " + s, i == s - 1 && s != 7 ? ON[i] : OFF[i], lit);
			}
			// Statuses 5, 6 and 8 must show page 2; all others, 0 and 7 included, show page 1.
			assertPage(bar, s == 5 || s == 6 || s == 8 ? 2 : 1);
		}
	}
}
