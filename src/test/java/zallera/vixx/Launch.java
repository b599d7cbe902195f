/*
 * Follows the launch path as a device would. It resolves the package's launcher intent and builds
 * that activity, advances the main looper three seconds, then fires the intro clip's completion
 * listener by hand and builds whatever screen that started. After each step it draws the window's
 * decor view into an ARGB bitmap, saves it as a PNG under target/screens and prints the path.
 */
package zallera.vixx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way the launcher does, with Robolectric as the device, and writes a PNG of
 * each screen it shows to target/screens/. Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("zallera.vixx");
		Activity splash = open(intent);
		shot(splash, "1-splash");
		// Three seconds of main looper time let posted delays run before the second shot.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		shot(splash, "2-intro-video");
		// The device would end the clip here.
		shadowOf((VideoView) splash.findViewById(R.id.videoView1)).getOnCompletionListener().onCompletion(null);
		Activity home = open(shadowOf(splash).getNextStartedActivity());
		shot(home, "3-home");
	}

	@SuppressWarnings("unchecked")
	private Activity open(Intent intent) throws Exception {
		// The class to build is looked up from the intent's component name, so whichever screen
		// the intent names is the one that opens.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens on first use so that opening the file does not fail.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
