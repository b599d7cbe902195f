/*
 * Robolectric tests that start the app as the launcher does and follow the splash screen through
 * its stages: the intro image chosen by locale, then after three seconds the video, then on the
 * video's completion the home screen with a fade transition. launch() sets the default locale
 * before the activity is built, and restoreLocale undoes that after each test.
 */
package zallera.vixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

/** The launcher entry shows the intro by locale, then the video, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private final Locale saved = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(saved);
	}

	/**
	 * image is the intro drawable expected for the locale. clip is compared verbatim with the path
	 * segment after the package in the video's URI.
	 */
	private void launch(Locale locale, int image, String clip) {
		Locale.setDefault(locale);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("zallera.vixx");
		assertEquals(splash_screen.class.getName(), launcher.getComponent().getClassName());
		splash_screen splash = Robolectric.buildActivity(splash_screen.class, launcher).setup().get();

		ImageView intro = splash.findViewById(R.id.ImageView01);
		assertEquals(image, shadowOf(intro.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, splash.findViewById(R.id.splashVideo1).getVisibility());

		// Three seconds of idling hides the intro and shows the video container; before that, the
		// video container is gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, intro.getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splashVideo1).getVisibility());

		ShadowVideoView video = shadowOf((VideoView) splash.findViewById(R.id.videoView1));
		assertEquals("android.resource://zallera.vixx/" + clip, video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// Completion is fired by hand through the registered listener. It must finish the splash
		// and start the home screen, with fade_out as the enter animation and hold as the exit.
		video.getOnCompletionListener().onCompletion(null);
		ShadowActivity shadow = shadowOf(splash);
		assertTrue(splash.isFinishing());
		assertEquals(VIXXActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.anim.fade_out, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.hold, shadow.getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void koreanLocaleGetsTheKoreanIntroAndClip() {
		launch(Locale.KOREA, R.drawable.intro_bg_k, "2131034112");
	}

	@Test
	public void otherLocalesGetTheDefaultIntroAndClip() {
		launch(Locale.US, R.drawable.intro_bg01, "2131034113");
	}
}
