/*
 * Robolectric tests that reach the photo grid from the home screen's menu, check that every photo
 * is laid out in four columns, tap a cell to open the detail screen, and page through the detail
 * flipper. A tap is sent as real touch events through the window rather than performClick, so the
 * grid's own hit testing picks the cell. The main looper is then idled so the delayed click runs
 * before the started intent is read.
 */
package zallera.vixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import zallera.Adapter.ImageAdapter_gallery;
import zallera.stubs.ShadowPlainViewAnimator;

/** The gallery grid from the menu, and the photo detail it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlainViewAnimator.class)
public class GalleryTest {

	/**
	 * Tells which photo a cell shows from the resource id its drawable was created from, as
	 * recorded by Robolectric's shadow.
	 */
	private static int photo(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/** A finger's tap through the window on the middle of the cell that shows the position. */
	private static Intent tap(vixx_gallery gallery, int position) {
		// getChildAt indexes the grid's attached children, which matches the adapter position only
		// because all ten cells are on screen at once, as the first test asserts.
		View cell = ((GridView) gallery.findViewById(R.id.gridview_gallery)).getChildAt(position);
		int[] at = new int[2];
		cell.getLocationInWindow(at);
		// Middle of the cell in window coordinates: a cell at (270, 300) that is 270 x 270 gives
		// (405, 435).
		float x = at[0] + cell.getWidth() / 2f, y = at[1] + cell.getHeight() / 2f;
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event comes 50 ms after the down at the same point, so the pair reads as a tap,
		// not a long press.
		gallery.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idling one second of main looper time runs the click that the grid posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(gallery).getNextStartedActivity();
	}

	@Test
	public void galleryFromTheMenuShowsEveryPhotoOpensDetailAndVideo() {
		VIXXActivity home = Robolectric.buildActivity(VIXXActivity.class).setup().get();
		home.findViewById(R.id.btn_right).performClick();
		home.findViewById(R.id.menu_gallery).performClick();
		ActivityController<vixx_gallery> c = Robolectric.buildActivity(vixx_gallery.class, shadowOf(home).getNextStartedActivity()).setup();
		vixx_gallery gallery = c.get();
		GridView grid = gallery.findViewById(R.id.gridview_gallery);
		Integer[] photos = ((ImageAdapter_gallery) grid.getAdapter()).mThumbIds1;
		assertEquals(10, grid.getChildCount());
		Set<Integer> columns = new HashSet<>();
		for (int i = 0; i < 10; i++) {
			assertEquals((int) photos[i], photo(grid.getChildAt(i)));
			// Each cell must be a quarter of the screen width, and the set of distinct left edges
			// must hold exactly four values, which means four columns.
			assertEquals(gallery.getResources().getDisplayMetrics().widthPixels / 4, grid.getChildAt(i).getWidth());
			columns.add(grid.getChildAt(i).getLeft());
		}
		assertEquals(4, columns.size());

		Intent detail = tap(gallery, 3);
		assertEquals(vixx_gallery_ImageDetail.class.getName(), detail.getComponent().getClassName());
		// The position reaches the detail screen as a string extra, not an int.
		assertEquals("3", detail.getStringExtra("pos"));

		View video = gallery.findViewById(R.id.topbt_video);
		video.performClick();
		assertEquals(vixx_video.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		// Clearing the active network and both the wifi and mobile entries makes the second click
		// start nothing and show the wifi error toast instead.
		ShadowConnectivityManager net = shadowOf(gallery.getSystemService(ConnectivityManager.class));
		net.setActiveNetworkInfo(null);
		net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		video.performClick();
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertEquals(gallery.getString(R.string.wifi_error), ShadowToast.getTextOfLatestToast());

		// Pausing the gallery is expected to clear every cell's drawable and to finish the screen.
		c.pause();
		for (int i = 0; i < 10; i++)
			assertNull(((ImageView) grid.getChildAt(i)).getDrawable());
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void detailShowsTheTappedPhotoAndSwipesStopAtBothEnds() {
		vixx_gallery gallery = Robolectric.buildActivity(vixx_gallery.class).setup().get();
		ActivityController<vixx_gallery_ImageDetail> c = Robolectric.buildActivity(vixx_gallery_ImageDetail.class, tap(gallery, 8)).setup();
		vixx_gallery_ImageDetail detail = c.get();
		ViewFlipper flipper = detail.findViewById(R.id.img_detail);
		Integer[] photos = new ImageAdapter_gallery(detail).mThumbIds1;
		assertEquals((int) photos[8], photo(flipper.getCurrentView()));
		// From photo 8, one left swipe shows 9, and a second one stays on 9, the last photo.
		for (int i : new int[] {9, 9}) {
			PoseCameraTest.swipe(flipper, 200, 100);
			assertEquals((int) photos[i], photo(flipper.getCurrentView()));
		}
		// Ten right swipes walk from 9 back down to 0; the last one, at i = -1, must leave photo 0
		// showing, which Math.max expresses.
		for (int i = 8; i >= -1; i--) {
			PoseCameraTest.swipe(flipper, 100, 200);
			assertEquals((int) photos[Math.max(i, 0)], photo(flipper.getCurrentView()));
		}
		// The home key leaves the photo as it is; Back returns to the gallery.
		c.pause().stop().restart().resume();
		// Leaving by the home key and coming back must not start another screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
		detail.onBackPressed();
		c.pause();
		assertEquals(vixx_gallery.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
