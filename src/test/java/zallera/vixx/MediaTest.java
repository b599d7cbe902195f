/*
 * Robolectric tests for the album player, the voice clip list and setting a clip as a ringtone,
 * notification or alarm. Each screen is reached the way a user would, by a home menu click, and
 * its controller is kept so the lifecycle can be driven later. Playback is checked through the
 * screen's private audio_play player, read by reflection. Downloads go to a local HTTP server
 * through the JVM's proxy properties, and the media rows are checked through a content provider
 * registered under the "media" authority.
 */
package zallera.vixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import zallera.stubs.MediaStoreProvider;
import zallera.stubs.PlaylistServer;

/** The album player, the voice clips and setting a clip. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so a test can pause, stop and destroy the screen it opened.
	 */
	private ActivityController<? extends Activity> screen;

	private Activity open(int menuItem) throws Exception {
		Activity home = Robolectric.buildActivity(VIXXActivity.class).setup().get();
		home.findViewById(menuItem).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		this.screen = Robolectric.buildActivity(screen, intent).setup();
		return this.screen.get();
	}

	private static View row(ListView list, int position) {
		// Builds a fresh row from the adapter with no view to reuse, so the row is not the list's
		// attached child, but clicks on its buttons still run the listeners the adapter set.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void streams(String... addresses) {
		for (String address : addresses) {
			// Registers each address with the shadow player as a 180-second clip with no
			// preparation delay, so a prepare finishes on the next looper idle.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new MediaInfo(180000, 0));
		}
	}

	private void offline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** Taps the row's button; the stream plays once it is prepared, after the tap returns. */
	private static ShadowMediaPlayer play(Activity activity, ListView list, int position, int button) {
		// The same player object serves every row, which checkPlayer relies on when it keeps the
		// shadow from its first play.
		ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, "audio_play"));
		row(list, position).findViewById(button).performClick();
		// The click must only begin preparing; the idle that follows lets the prepare finish and
		// playback start.
		assertEquals(State.PREPARING, player.getState());
		shadowOf(Looper.getMainLooper()).idle();
		return player;
	}

	/** Play a row, tap it again to pause, switch to another, and offline nothing changes. */
	private void checkPlayer(Activity activity, ListView list, int button, String first, String second) {
		ShadowMediaPlayer player = play(activity, list, 0, button);
		assertEquals(State.STARTED, player.getState());
		assertEquals(DataSource.toDataSource(first), player.getDataSource());
		// A second tap on the row that is playing must pause it rather than restart it.
		View again = row(list, 0);
		again.findViewById(button).performClick();
		assertEquals(State.PAUSED, player.getState());
		play(activity, list, 1, button);
		assertEquals(State.STARTED, player.getState());
		assertEquals(DataSource.toDataSource(second), player.getDataSource());

		// Once offline, a tap must show the wifi error and leave the second stream playing as
		// before.
		offline();
		row(list, 0).findViewById(button).performClick();
		assertEquals(app.getString(R.string.wifi_error), ShadowToast.getTextOfLatestToast());
		assertEquals(State.STARTED, player.getState());
		assertEquals(DataSource.toDataSource(second), player.getDataSource());
	}

	/** A finger's swipe through the window, along the flipper's last row of pixels, below the shown list. */
	private void swipe(vixx_mediaPlayer album, ViewFlipper flipper, float from, float to) {
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		flipper.getLocationInWindow(at);
		// The flipper's last row of pixels; the assertion makes sure the shown list ends above it,
		// so the touch reaches the flipper and not the list.
		int y = flipper.getHeight() - 1;
		assertTrue(flipper.getCurrentView().getBottom() <= y);
		// from and to are x offsets inside the flipper, so 300 to 100 is a swipe to the left.
		album.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + from, at[1] + y, 0));
		album.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0] + to, at[1] + y, 0));
	}

	@Test
	public void albumPagesByDiscPlaysPausesAndClosesOnBack() throws Exception {
		vixx_mediaPlayer album = (vixx_mediaPlayer) open(R.id.menu_album);
		assertEquals(app.getString(R.string.menu2), ShadowToast.getTextOfLatestToast());
		ViewFlipper flipper = album.findViewById(R.id.mediaFlipper);
		ListView page1 = album.findViewById(R.id.mListView07);
		assertEquals(4, page1.getCount());
		assertEquals("Memory", text(row(page1, 2), R.id.mtextView));
		assertEquals(R.drawable.album_img08, shadowOf(((ImageView) row(page1, 3)
				.findViewById(R.id.mimageView)).getDrawable()).getCreatedFromResId());

		// A right swipe on the first page must stay on page 0.
		swipe(album, flipper, 100, 300);
		assertEquals(0, flipper.getDisplayedChild());
		swipe(album, flipper, 300, 100);
		assertEquals(1, flipper.getDisplayedChild());
		ListView page2 = album.findViewById(R.id.mListView06);
		assertEquals(7, page2.getCount());
		assertEquals("Steel Heart", text(row(page2, 0), R.id.mtextView));
		assertEquals(R.drawable.album_img07, shadowOf(((ImageView) row(page2, 6)
				.findViewById(R.id.mimageView)).getDrawable()).getCreatedFromResId());
		swipe(album, flipper, 100, 300);
		assertEquals(0, flipper.getDisplayedChild());
		// Seven left swipes from page 0 reach page 7, the last one, and the eighth must leave it
		// there.
		for (int i = 0; i < 8; i++) {
			swipe(album, flipper, 300, 100);
			// After the third swipe the displayed child is 3, which holds mListView04.
			if (i == 2) {
				// Page 4's fifteen rows scroll within the list, above the flipper's free strip.
				ListView page4 = album.findViewById(R.id.mListView04);
				assertEquals(15, page4.getCount());
				shadowOf(Looper.getMainLooper()).idle();
				// canScrollList(1) means rows overflow below, so the list scrolls within itself.
				assertTrue(page4.canScrollList(1));
			}
		}
		assertEquals(7, flipper.getDisplayedChild());
		assertEquals(3, ((ListView) album.findViewById(R.id.mListView00)).getCount());

		streams("http://media.example/audio/a42.mp3", "http://media.example/audio/a43.mp3");
		checkPlayer(album, page1, R.id.mbutton1, "http://media.example/audio/a42.mp3", "http://media.example/audio/a43.mp3");
		album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(album.isFinishing());
		ShadowMediaPlayer player = shadowOf((MediaPlayer) ReflectionHelpers.getField(album, "audio_play"));
		// Back is expected to pause the player and leave it alive; only destroying the screen
		// brings it to END.
		assertEquals(State.PAUSED, player.getState());
		// Closing the screen releases its player.
		screen.pause().stop().destroy();
		assertEquals(State.END, player.getState());
	}

	@Test
	public void voiceClipsFollowTheLocaleWithTheirSlotAndPlay() throws Exception {
		// The static locale must be set before the screen opens, since it decides which clip list
		// is shown.
		splash_screen.locale = "en_US";
		ListView list = open(R.id.menu_voice).findViewById(R.id.listView1);
		assertEquals(18, list.getCount());
		assertEquals("[SMS] Voice clip 1", text(row(list, 0), R.id.rtextView));
		assertEquals("[Bell] Voice clip 7", text(row(list, 6), R.id.rtextView));
		assertEquals("[Alarm] Voice clip 18", text(row(list, 17), R.id.rtextView));

		splash_screen.locale = "ko_KR";
		vixx_ringtone voice = (vixx_ringtone) open(R.id.menu_voice);
		list = voice.findViewById(R.id.listView1);
		assertEquals(55, list.getCount());
		// The Korean list starts at clip 38 and wraps: clip 1 is at row 18 and clip 37 is the last
		// row, 54.
		assertEquals("[Alarm] Voice clip 38", text(row(list, 0), R.id.rtextView));
		assertEquals("[SMS] Voice clip 44", text(row(list, 6), R.id.rtextView));
		assertEquals("[Bell] Voice clip 50", text(row(list, 12), R.id.rtextView));
		assertEquals("[SMS] Voice clip 1", text(row(list, 18), R.id.rtextView));
		assertEquals("[Alarm] Voice clip 37", text(row(list, 54), R.id.rtextView));

		streams("http://ringtones.example/vixx/w38.mp3", "http://ringtones.example/vixx/w39.mp3");
		checkPlayer(voice, list, R.id.rbutton1, "http://ringtones.example/vixx/w38.mp3", "http://ringtones.example/vixx/w39.mp3");
	}

	/** Sets the clip in the given row through its dialog; returns the toast. */
	private String set(ListView list, int position, String title) {
		row(list, position).findViewById(R.id.rbutton2).performClick();
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.buttonDA).getRootView();
		assertEquals("  " + title + "  ", text(dialog, R.id.textViewDA));
		dialog.findViewById(R.id.buttonDA).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void settingAClipDownloadsEntersAndMakesItTheDefault() throws Exception {
		// Registers MediaStoreProvider under the "media" authority, so the screen's inserts and
		// the queries below reach it.
		MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		for (String clip : new String[] {"w44.mp3", "w50.mp3", "w38.mp3"}) {
			Files.write(new File(folder.getRoot(), clip).toPath(), ("clip " + clip).getBytes(StandardCharsets.UTF_8));
		}
		// Port 0 binds any free port; the server is given the folder holding the clip files.
		PlaylistServer server = new PlaylistServer(0, folder.getRoot());
		// The previous proxy settings are kept so the finally block can put them back.
		String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
		// Routing plain HTTP through the local server means each clip address is answered by
		// PlaylistServer, which the test expects to serve the folder file with the same name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(URI.create(server.url()).getPort()));
		try {
			splash_screen.locale = "ko_KR";
			ListView list = open(R.id.menu_voice).findViewById(R.id.listView1);
			File audio = new File(Environment.getExternalStorageDirectory(), "media/audio");
			// A clip already on disk is kept as it is.
			File alarm = new File(audio, "alarms/w38.mp3");
			alarm.getParentFile().mkdirs();
			Files.write(alarm.toPath(), "kept".getBytes(StandardCharsets.UTF_8));

			assertEquals("Voice clip 44 Notification set", set(list, 6, "Voice clip 44"));
			assertEquals("Voice clip 50 Ringtone set", set(list, 12, "Voice clip 50"));
			assertEquals("Voice clip 38 Alarm set", set(list, 0, "Voice clip 38"));
			assertEquals("clip w44.mp3", new String(Files.readAllBytes(new File(audio, "notifications/w44.mp3").toPath()), StandardCharsets.UTF_8));
			assertEquals("clip w50.mp3", new String(Files.readAllBytes(new File(audio, "ringtones/w50.mp3").toPath()), StandardCharsets.UTF_8));
			assertEquals("kept", new String(Files.readAllBytes(alarm.toPath()), StandardCharsets.UTF_8));

			String[] slots = {"notification_sound", "ringtone", "alarm_alert"};
			String[] flags = {"is_notification", "is_ringtone", "is_alarm"};
			String[] files = {"notifications/w44.mp3", "ringtones/w50.mp3", "alarms/w38.mp3"};
			// Projection: path, title and the three flags, so column 2 + i holds the flag for the
			// i-th slot.
			Cursor rows = media.query(Uri.parse("content://media"), new String[] {"_data", "title", flags[0], flags[1], flags[2]}, null, null, null);
			assertEquals(3, rows.getCount());
			for (int i = 0; i < 3; i++) {
				rows.moveToPosition(i);
				assertEquals(new File(audio, files[i]).getAbsolutePath(), rows.getString(0));
				assertEquals(i == 0 ? "Voice clip 44" : i == 1 ? "Voice clip 50" : "Voice clip 38", rows.getString(1));
				// Only the slot's own flag is checked, as the string "true".
				assertEquals("true", rows.getString(2 + i));
				// The setting must be a media content URI, optionally with a "0@" user prefix,
				// ending in the row id i + 1. The three rows are therefore expected to be numbered
				// 1, 2 and 3 in the order they were set.
				assertTrue(Settings.System.getString(app.getContentResolver(), slots[i])
						.matches("content://(0@)?media/\\w+/audio/media/" + (i + 1)));
			}

			// A clip the server lacks writes no file and sets nothing.
			assertEquals("Voice clip 45 Notification could not be set", set(list, 7, "Voice clip 45"));
			assertFalse(new File(audio, "notifications/w45.mp3").exists());
			assertEquals(3, media.query(Uri.parse("content://media"), new String[] {"_data"}, null, null, null).getCount());
			// Nor does a download cut off midway.
			try (ServerSocket cut = new ServerSocket(0)) {
				// Accepts one connection, reads the request, answers 200 with a single 4-byte
				// chunk and no closing zero-length chunk, then closes the socket, so the body ends
				// partway.
				new Thread(() -> {
					try (Socket s = cut.accept()) {
						s.getInputStream().read(new byte[4096]);
						s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n4\r\nclip\r\n".getBytes(StandardCharsets.UTF_8));
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				}).start();
				// Points the proxy at the cut-off socket for this download only.
				System.setProperty("http.proxyPort", String.valueOf(cut.getLocalPort()));
				assertEquals("Voice clip 46 Notification could not be set", set(list, 8, "Voice clip 46"));
				assertFalse(new File(audio, "notifications/w46.mp3").exists());
			}
		} finally {
			// Stopping the server and restoring the properties run even when an assertion fails,
			// so later tests see the original proxy settings.
			server.stop();
			restore("http.proxyHost", host);
			restore("http.proxyPort", port);
		}
	}

	/**
	 * A property that was unset is cleared again, because System.setProperty throws
	 * NullPointerException on a null value.
	 */
	private static void restore(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}
}
