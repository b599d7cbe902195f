/*
 * Robolectric tests for the pose selection screen and the camera screen it opens, with
 * ShadowJpegCamera and ShadowPlainViewAnimator registered as shadows. camera() builds the screen,
 * then fires the fake preview surface's created and changed callbacks by hand, as a device's
 * SurfaceView would. shoot() presses the shutter, idles one second and takes the saved file from
 * the last broadcast media-scan intent. touch() builds multi-pointer events, so a drag or pinch on
 * the overlay can be compared with an expected image Matrix. size() reads only the PNG header to
 * learn the photo's dimensions.
 */
package zallera.vixx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zallera.Adapter.poseSelection;
import zallera.stubs.ShadowJpegCamera;
import zallera.stubs.ShadowPlainViewAnimator;

/** Pose select, the pose camera it opens, and the camera's sample size by device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowJpegCamera.class, ShadowPlainViewAnimator.class})
public class PoseCameraTest {

	private final Application app = RuntimeEnvironment.getApplication();

	// Takes x,y pairs, one per pointer, and gives pointer i id i. With a pointer index shifted
	// into the action, this also builds the second-finger down used for pinching. Pressure and
	// size are 1; the other fields are 0.
	static MotionEvent touch(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	// The resource id the image view's drawable was created from, used to tell which pose picture
	// is shown.
	private static int pose(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Opens the camera screen for the intent and fires the preview surface's callbacks. */
	private ActivityController<vixx_camera> camera(Intent intent) {
		// setup runs create through resume. Then every registered callback gets surfaceCreated,
		// followed by a 640 x 480 surfaceChanged.
		ActivityController<vixx_camera> c = Robolectric.buildActivity(vixx_camera.class, intent).setup();
		FakeSurfaceHolder holder = shadowOf((SurfaceView) c.get().findViewById(R.id.surface_view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback cb : holder.getCallbacks())
			cb.surfaceCreated(holder);
		holder.emitSurfaceChanged(0, 640, 480);
		return c;
	}

	/** Presses the shutter and idles while the camera calls back; returns the file whose scan was broadcast. */
	private File shoot(vixx_camera cam) {
		cam.findViewById(R.id.shutter).performClick();
		// One second of idling lets the shutter callbacks and the save finish. The newest
		// broadcast must be the media scan, and its data path is the saved file.
		idle(1);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent scan = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		return new File(scan.getData().getPath());
	}

	private static int[] size(File png) throws Exception {
		// inJustDecodeBounds fills only the width, height and MIME type, without decoding any
		// pixels.
		byte[] b = Files.readAllBytes(png.toPath());
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(b, 0, b.length, o);
		assertEquals("image/png", o.outMimeType);
		return new int[] {o.outWidth, o.outHeight};
	}

	// A down and then an up at y = 50, with no move between them, so the view sees a purely
	// horizontal swipe from fromX to toX.
	static void swipe(View v, float fromX, float toX) {
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, 50));
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, 50));
	}

	@Test
	public void poseSelectFillsFlipsPausesAndOpensTheCamera() {
		vixx_PoseSelect select = Robolectric.buildActivity(vixx_PoseSelect.class).setup().get();
		Gallery gallery = select.findViewById(R.id.gallery1);
		ViewFlipper flipper = select.findViewById(R.id.viewFlipper1);
		assertEquals(6, gallery.getAdapter().getCount());
		// The double-brace subclass calls inputPoseImage in its initializer, which fills list;
		// entry 1 holds the ten pose images that gallery position 1 should load.
		Integer[] leo = new poseSelection() {{ inputPoseImage(); }}.list.get(1);
		// The flipper advances by itself: after 5 seconds it shows child 1.
		idle(5);
		assertEquals(1, flipper.getDisplayedChild());

		// Clicking position 1 reloads the flipper with ten images and restarts it at child 0.
		gallery.performItemClick(gallery.getSelectedView(), 1, 1);
		assertEquals(10, flipper.getChildCount());
		for (int i = 0; i < 10; i++)
			assertEquals((int) leo[i], pose(flipper.getChildAt(i)));
		assertEquals(0, flipper.getDisplayedChild());
		idle(5);
		assertEquals(1, flipper.getDisplayedChild());
		// A leftward swipe moves forward and a rightward one moves back. After a swipe the
		// automatic flipping holds for more than 95 seconds, then advances once within the next
		// 12.
		swipe(flipper, 200, 100);
		assertEquals(2, flipper.getDisplayedChild());
		swipe(flipper, 100, 200);
		assertEquals(1, flipper.getDisplayedChild());
		idle(95);
		assertEquals(1, flipper.getDisplayedChild());
		idle(12);
		assertEquals(2, flipper.getDisplayedChild());

		// button1 passes the displayed child as pose and the chosen gallery position as
		// selectMember.
		select.findViewById(R.id.button1).performClick();
		Intent open = shadowOf(select).getNextStartedActivity();
		assertEquals(vixx_camera.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("pose", -1));
		assertEquals(1, open.getIntExtra("selectMember", -1));
	}

	@Test
	public void poseCameraPreviewsMovesFocusesSavesAndReturns() throws Exception {
		vixx_PoseSelect select = Robolectric.buildActivity(vixx_PoseSelect.class).setup().get();
		Gallery gallery = select.findViewById(R.id.gallery1);
		// Position 5 followed by one forward swipe gives pose 1 and selectMember 5; the overlay
		// checked below is the drawable the camera shows for that pair.
		gallery.performItemClick(gallery.getSelectedView(), 5, 5);
		swipe(select.findViewById(R.id.viewFlipper1), 200, 100);
		select.findViewById(R.id.button1).performClick();
		ActivityController<vixx_camera> c = camera(shadowOf(select).getNextStartedActivity());
		vixx_camera cam = c.get();
		// mCamera is read by reflection to reach the camera the screen opened and its shadow.
		Camera device = ReflectionHelpers.getField(cam, "mCamera");
		ShadowCamera shadow = shadowOf(device);
		assertTrue(shadow.isPreviewing());
		assertEquals(((SurfaceView) cam.findViewById(R.id.surface_view)).getHolder(), shadow.getPreviewDisplay());

		ImageView overlay = cam.findViewById(R.id.imageView1);
		assertEquals(R.drawable.hongbin09, pose(overlay));
		// A one-finger drag from (10, 10) to (40, 60) translates the overlay matrix by (30, 50).
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 60));
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 60));
		Matrix moved = new Matrix();
		moved.setTranslate(30, 50);
		assertEquals(moved, overlay.getImageMatrix());
		// With the second finger at 200 and the first at 100, the fingers are 100 apart; moving
		// them to 50 and 250 makes the gap 200. The matrix therefore scales by 2 about their
		// midpoint (150, 100), on top of the earlier translation.
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		moved.postScale(2, 2, 150, 100);
		assertEquals(moved, overlay.getImageMatrix());

		// A successful autofocus callback makes the screen toast the camera1 string.
		cam.findViewById(R.id.camera_af).performClick();
		assertTrue(shadow.hasRequestedAutoFocus());
		shadow.invokeAutoFocusCallback(true, device);
		assertEquals(cam.getString(R.string.camera1), ShadowToast.getTextOfLatestToast());

		// The photo is saved as a PNG in DCIM/VIXX_CAMERA under external storage. It is 320 wide,
		// 640 divided by the sample size chosen for the default device.
		File png = shoot(cam);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/VIXX_CAMERA"), png.getParentFile());
		assertTrue(png.getName().endsWith(".png"));
		assertEquals(320, size(png)[0]);
		// A second shot on the same screen saves a second photo.
		shoot(cam);
		assertEquals(2, png.getParentFile().list((dir, name) -> name.endsWith(".png")).length);

		// Pausing finishes the camera screen and starts pose select again.
		c.pause();
		assertTrue(cam.isFinishing());
		assertEquals(vixx_PoseSelect.class.getName(), shadowOf(cam).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void overlayLandsOnThePhotoWhereItShowsOnScreen() throws Exception {
		// Native graphics mode is needed so the saved PNG has real pixels to sample.
		vixx_camera cam = camera(new Intent(app, vixx_camera.class).putExtra("pose", 0).putExtra("selectMember", 0)).get();
		View overlay = cam.findViewById(R.id.imageView1);
		float w = overlay.getWidth(), h = overlay.getHeight();
		byte[] png = Files.readAllBytes(shoot(cam).toPath());
		Bitmap photo = BitmapFactory.decodeByteArray(png, 0, png.length);
		// Screen points are scaled by sx and sy before sampling, so the checks hold whatever size
		// the photo is saved at.
		float sx = photo.getWidth() / w, sy = photo.getHeight() / h;
		// The pose, 240 x 320 at the top left of the screen, covers the same share of the photo.
		assertEquals(Color.BLACK, photo.getPixel((int) (250 * sx), (int) (160 * sy)));
		assertEquals(Color.BLACK, photo.getPixel((int) (120 * sx), (int) ((330 + h) / 2 * sy)));
		assertTrue(Color.BLACK != photo.getPixel((int) (230 * sx), (int) (310 * sy)));
	}

	@Test
	public void sampleSizeFollowsBrandAndScreen() throws Exception {
		// Each row's photo width is 640 / sample size; each differs from the row before, which
		// shows the row set it (or kept it). Largest screen first: Robolectric caches the drawing
		// cache limit per density.
		Object[][] devices = {
				{"lge", "w1920dp-h1080dp-mdpi", 640},
				{"samsung", "w1024dp-h768dp-mdpi", 320},
				{"samsung", "w1280dp-h800dp-mdpi", 160},
				{"SKY", "w1024dp-h768dp-mdpi", 160},
				{"lge", "w1024dp-h768dp-mdpi", 320},
				{"SKY", "w800dp-h480dp-mdpi", 640},
				{"other", "w800dp-h480dp-mdpi", 320},
		};

		// The same intent opens a fresh camera screen for each row, after brand and qualifiers are
		// set. The photo must stay 4:3; for example, width 320 needs height 240.
		Intent intent = new Intent(app, vixx_camera.class).putExtra("pose", 0).putExtra("selectMember", 0);
		for (Object[] d : devices) {
			ShadowBuild.setBrand((String) d[0]);
			RuntimeEnvironment.setQualifiers((String) d[1]);
			int[] size = size(shoot(camera(intent).get()));
			assertEquals(d[0] + " " + d[1], d[2], size[0]);
			assertEquals(size[0] * 3 / 4, size[1]);
		}
	}
}
