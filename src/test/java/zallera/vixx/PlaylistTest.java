/*
 * Robolectric tests that drive the two playlist screens against a local PlaylistServer, whose
 * playlist files are written into a temporary folder, one tab-separated line per entry. The
 * youtube_api shared preference is pointed at that server before any activity starts, and
 * JsonParser reads it when it builds each request. AsyncTask work normally runs inline. To hold a
 * page or thumbnail fetch back, a test swaps in a queue executor, acts on the screen meanwhile,
 * then runs the queue and idles the main looper so the callbacks land.
 */
package zallera.vixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import zallera.stubs.PlaylistServer;

/** The playlists fill from the playlist service, page by page, and open videos. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

	/**
	 * Holds the served playlist files and the thumbnail image; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private PlaylistServer server;

	@Before
	public void serve() throws Exception {
		server = new PlaylistServer(0, folder.getRoot());
		// The API root is server.url() plus youtube/v3/, to which JsonParser appends
		// playlistItems. commit writes synchronously, so the address is stored before any activity
		// reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("youtube_api", server.url() + "youtube/v3/").commit();
		// The fetch runs where AsyncTask is executed, so each page lands before the next step.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// With 25 entries per page (maxResults), the 52-entry playlist comes as pages of 25, 25
		// and 2. The 3-entry playlist fits in one short page whose last entry has no id.
		playlist("PLaqN_01MsE_KTauQ4zKa6lW96vXnhldKf", 52, "b");
		playlist("PL1F0059DE54D60528", 3, "a");
		// A 16 x 9 JPEG named after the first entry, b0. The test expects row 0 to show a decoded
		// bitmap and row 1 to keep the placeholder.
		try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "b0.jpg"))) {
			Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * One line per entry: the id, a tab, then the title, both built from prefix and index, so
	 * entry 30 of prefix b is b30 with title Title b30. For count 3 the last line is an empty id
	 * plus Title a2.
	 */
	private void playlist(String id, int count, String prefix) throws Exception {
		try (PrintWriter out = new PrintWriter(new File(folder.getRoot(), id), "UTF-8")) {
			for (int i = 0; i < count; i++) {
				// The last entry of a short list has no resourceId, as a removed video has none.
				out.println((count < 25 && i == count - 1 ? "" : prefix + i) + "\tTitle " + prefix + i);
			}
		}
	}

	/**
	 * Builds the screen the last click started, from that intent, then idles the main looper so
	 * the first page fetch and its callbacks have run before returning.
	 */
	private Activity follow(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity to = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return to;
	}

	/** Drags the list upwards until a new page is asked for, or gives up after fifteen drags. */
	private void scrollToEnd(ListView list) {
		// The loop stops once the count grows, or once the latest dialog is showing, which means a
		// fetch is held in a queue, so a call triggers at most one page request. It assumes the
		// screen has already created its loading dialog, since getLatestDialog is used without a
		// null check.
		int total = list.getCount();
		for (int n = 0; n < 15 && list.getCount() == total && !ShadowDialog.getLatestDialog().isShowing(); n++) {
			long t = SystemClock.uptimeMillis();
			float x = list.getWidth() / 2f, h = list.getHeight();
			// Each drag starts 5 pixels above the bottom and climbs in ten 20 ms steps to 5 pixels
			// from the top; for a 100-pixel list each step rises (100 - 10) / 10 = 9 pixels. The
			// 500 ms idle after lifting lets the fling and the scroll callbacks run.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, h - 5, 0));
			for (int i = 1; i <= 10; i++) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, h - 5 - i * (h - 10) / 10, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 5, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}

	/**
	 * Asks the adapter for a fresh row rather than a visible child, so titles can be read at
	 * positions that are scrolled off screen.
	 */
	private String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.video_title)).getText().toString();
	}

	/**
	 * Gives null when the click starts nothing, as for an entry without a video id.
	 */
	private Intent tap(Activity activity, ListView list, int position) {
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void vixxTvPagesBothPlaylistsAndOpensTheirVideos() throws Exception {
		Activity home = Robolectric.buildActivity(VIXXActivity.class).setup().get();
		home.findViewById(R.id.menu_vixxtv).performClick();
		vixx_vixxtv tv = (vixx_vixxtv) follow(home);
		ListView list = tv.findViewById(R.id.vixxtv_list);

		// Only the first page of 25 is in after opening; the loading dialog exists but has already
		// been dismissed.
		assertEquals(25, list.getCount());
		assertSame(tv.dialog, ShadowDialog.getLatestDialog());
		assertFalse(tv.dialog.isShowing());
		View row = list.getChildAt(0);
		assertEquals("Title b0", ((TextView) row.findViewById(R.id.video_title)).getText().toString());
		assertTrue(((ImageView) row.findViewById(R.id.video_thumb)).getDrawable() instanceof BitmapDrawable);
		assertEquals(R.drawable.video_thumb, shadowOf(((ImageView) list.getChildAt(1)
				.findViewById(R.id.video_thumb)).getDrawable()).getCreatedFromResId());

		// Pages two and three, the last one short, follow the first in the playlist's order. Page
		// two's answer waits in the AsyncTask queue while the finger lifts and the list is laid
		// out again, as a thumbnail arriving does; it is asked for once.
		List<Runnable> queue = new ArrayList<>();
		// Page two's fetch is parked in queue while the finger lifts and another layout pass runs.
		// Running the queue afterwards must give 50 rows, not 75, which shows the page was
		// requested only once despite the extra scroll events.
		ShadowPausedAsyncTask.overrideExecutor(queue::add);
		scrollToEnd(list);
		list.requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		queue.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, list.getCount());
		// With the executor inline again, the third page of 2 arrives during the drags, bringing
		// the count to 52.
		scrollToEnd(list);
		assertEquals(52, list.getCount());
		for (int i = 0; i < 52; i++) {
			assertEquals("Title b" + i, title(list, i));
		}
		// With no nextPageToken left, scrolling fetches nothing more.
		scrollToEnd(list);
		assertEquals(52, list.getCount());

		// While no video app resolves, the watch intent names no package. Once the package manager
		// resolves that app's launcher entry, tapping aims the intent at its package.
		Intent watch = tap(tv, list, 30);
		assertEquals(Intent.ACTION_VIEW, watch.getAction());
		assertEquals("https://www.youtube.com/watch?v=b30", watch.getDataString());
		assertNull(watch.getPackage());

		ResolveInfo youtube = new ResolveInfo();
		youtube.activityInfo = new ActivityInfo();
		youtube.activityInfo.packageName = "com.google.android.youtube";
		youtube.activityInfo.name = "Main";
		shadowOf(tv.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.google.android.youtube"), youtube);
		assertEquals("com.google.android.youtube", tap(tv, list, 0).getPackage());

		// Both tabs tapped while the first one's page is still coming: only the last tab's list shows.
		queue.clear();
		ShadowPausedAsyncTask.overrideExecutor(queue::add);
		tv.findViewById(R.id.bt_vixxtv2).performClick();
		tv.findViewById(R.id.bt_vixxtv1).performClick();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		queue.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getCount());
		assertEquals("Title a0", title(list, 0));
		// The entry without resourceId is listed but opens nothing.
		assertEquals("Title a2", title(list, 2));
		// Row 2 is a2, written with an empty id, so tapping it starts no activity.
		assertNull(tap(tv, list, 2));
		assertEquals("https://www.youtube.com/watch?v=a1", tap(tv, list, 1).getDataString());
	}

	@Test
	public void videoListPagesItsPlaylistAndGoesBack() throws Exception {
		// Thirty entries come as pages of 25 and 5.
		playlist("PLDBD28447C4BAB311", 30, "c");
		Activity gallery = Robolectric.buildActivity(vixx_gallery.class).setup().get();
		gallery.findViewById(R.id.topbt_video).performClick();
		vixx_video video = (vixx_video) follow(gallery);
		ListView list = video.findViewById(R.id.vixxvideo_list);
		assertEquals(25, list.getCount());
		// The loading dialog cancelled and the list dragged to its end again before the next page
		// comes: that page is added once.
		List<Runnable> queue = new ArrayList<>();
		// Cancelling the dialog while page two is held and then dragging again must not add that
		// page twice: the count ends at 30, not 35.
		ShadowPausedAsyncTask.overrideExecutor(queue::add);
		scrollToEnd(list);
		video.dialog.cancel();
		scrollToEnd(list);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		queue.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30, list.getCount());
		assertEquals("Title c29", title(list, 29));
		assertFalse(video.dialog.isShowing());
		assertEquals("https://www.youtube.com/watch?v=c27", tap(video, list, 27).getDataString());

		// topbt_gallery starts the gallery screen; the back key starts the home screen and
		// finishes this one.
		video.findViewById(R.id.topbt_gallery).performClick();
		assertEquals(vixx_gallery.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(VIXXActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		assertTrue(video.isFinishing());
	}

	@Test
	public void unknownPlaylistOrServiceDownLeavesTheListUsable() throws Exception {
		// vixx_video's playlist was never made: the service answers 404.
		vixx_video video = Robolectric.buildActivity(vixx_video.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = video.findViewById(R.id.vixxvideo_list);
		// The failed fetch leaves an empty list, the dialog closed and the screen still open.
		assertEquals(0, list.getCount());
		assertFalse(video.dialog.isShowing());
		assertFalse(video.isFinishing());

		vixx_vixxtv tv = Robolectric.buildActivity(vixx_vixxtv.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		list = tv.findViewById(R.id.vixxtv_list);
		// With the server stopped, the page-two request fails: the first 25 rows stay, the dialog
		// closes, and taps still open videos.
		server.stop();
		scrollToEnd(list);
		assertEquals(25, list.getCount());
		assertSame(tv.dialog, ShadowDialog.getLatestDialog());
		assertFalse(tv.dialog.isShowing());
		assertEquals("https://www.youtube.com/watch?v=b3", tap(tv, list, 3).getDataString());
	}
}
