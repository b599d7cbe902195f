/*
 * Stands in for the device's camera (android.hardware.Camera): Robolectric's camera, except that
 * takePicture hands the jpeg callback a real JPEG frame of the preview size, made with
 * Bitmap.compress. As on a device, the shutter and jpeg callbacks come later, through the main
 * looper. Use with @Config(shadows = ShadowJpegCamera.class).
 */
package zallera.stubs;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowJpegCamera extends ShadowCamera {

	@RealObject private Camera camera;

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		Handler main = new Handler(Looper.getMainLooper());
		if (shutter != null)
			main.post(shutter::onShutter);
		Camera.Size size = getParameters().getPreviewSize();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		if (jpeg != null)
			main.post(() -> jpeg.onPictureTaken(out.toByteArray(), camera));
	}
}
