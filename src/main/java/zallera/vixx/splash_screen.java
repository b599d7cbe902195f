/*
 * Splash screen: it shows a static image chosen by the default locale, and after a 3000 ms delayed
 * message to splashHandler it swaps the image for a full intro video. When the video completes,
 * the activity finishes and VIXXActivity is started with a fade transition. A Korean locale
 * ("ko_KR") selects both the Korean image and the Korean video, and any other locale gets the
 * default ones.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.Locale;

public class splash_screen extends Activity{
	
	ImageView img_splash;
	VideoView splashVideo;
	LinearLayout splashVideo1;

	
	/**
	 * Countdown read and decremented by ImageChange, from 3 down to 0.
	 */
	int isRunning = 3;

	/**
	 * Static, so the locale string stays readable from other classes after this screen has
	 * finished.
	 */
	public static String locale;

	private static final long SPLASHTIME = 3000;
	private static final int STOPSPLASH = 0;

	private MediaController mediaController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		
		// Gives forms such as "ko_KR", which is compared exactly below, so "ko" alone gets the
		// default image.
		locale = Locale.getDefault().toString();
		
		toggleHideyBar(1);
		
		img_splash = (ImageView) findViewById(R.id.ImageView01);
		
		if ("ko_KR".equals(locale)) {
			img_splash.setImageResource(R.drawable.intro_bg_k);
		}
		else
			img_splash.setImageResource(R.drawable.intro_bg01);
		
		splashVideo1 = (LinearLayout) findViewById(R.id.splashVideo1);
		
		// The message fires once, 3000 ms after creation, and handleMessage then calls startApp.
		Message msg = new Message();

		msg.what = STOPSPLASH;
		splashHandler.sendMessageDelayed(msg, SPLASHTIME);

	}

	/**
	 * Created in a field initializer while the activity is being constructed on the main thread,
	 * so handleMessage runs there and can change views.
	 */
	private Handler splashHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case STOPSPLASH:
				startApp();
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Sleeps one second per step until isRunning reaches 0, which takes about 3 seconds from the
	 * initial value. If the thread is interrupted, that step is not counted.
	 */
	class ImageChange extends Thread {

		public void run() {
			while (isRunning > 0) {
				try {

					sleep(1000);
					isRunning--;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			super.run();
		}
	}

	/**
	 * Hides the image and shows the video container before playback starts.
	 */
	private void startApp() {
		
		img_splash.setVisibility(View.GONE);
		splashVideo1.setVisibility(View.VISIBLE);

		splashVideo = (VideoView) findViewById(R.id.videoView1);
		mediaController = new MediaController(this);
		mediaController.setAnchorView(splashVideo);

		// intro video from the raw resources, chosen by locale
		Uri uri;
		
		if ("ko_KR".equals(locale)) {
			// A resource URI built from the package name and the raw resource id, so VideoView can
			// play a file bundled in the app.
			uri = Uri.parse("android.resource://" + getPackageName()
					+ "/" + R.raw.intro_k);
		}
		else
			uri = Uri.parse("android.resource://" + getPackageName()
					+ "/" + R.raw.intro);

		splashVideo.setVideoURI(uri);

		splashVideo.requestFocus();
		splashVideo.start();

		splashVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Finishing first removes the splash screen from the back stack, and startActivity
				// still works afterwards on a finishing activity.
				finish();
				
				GoMain();
			}
		});

	}
	
	public void GoMain() {

		Intent intent = new Intent();
		intent.setClass(splash_screen.this, VIXXActivity.class);
		startActivity(intent);
		// Must follow startActivity to replace the default animation for this transition.
		overridePendingTransition(R.anim.fade_out, R.anim.hold);
	}
	
	/**
	 * TOGGLING HIDEUI
	 */
	@SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void toggleHideyBar(int ch) {	
		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		int newUiOptions = uiOptions;

		// Navigation bar hiding
        if (Build.VERSION.SDK_INT >= 14) {
                // XOR flips the navigation bar hiding flag, so calling this on a screen that
                // already hides the bar would show it again.
                newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        // Status bar hiding
        if (Build.VERSION.SDK_INT >= 16) {
                newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Immersive mode
        if (Build.VERSION.SDK_INT >= 18 && ch == 1) {
                newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }

        // Sticky immersive mode
        if (Build.VERSION.SDK_INT >= 18 && ch == 2){
                // Only ch == 2 picks sticky mode, so 1 and 2 are mutually exclusive, and any other
                // value sets neither mode.
                newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}
	
}
