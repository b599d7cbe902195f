/*
 * Shows a live camera preview with a draggable, pinch-zoomable pose image laid over it, and on
 * shutter saves the photo with that overlay merged in as a PNG. The surface callback opens the
 * camera when the preview surface is created, starts the preview when the surface changes and
 * releases the camera when it is destroyed. The shutter and focus buttons work through the camera
 * that callback holds. On capture, the JPEG bytes are decoded at a sample size chosen from the
 * brand and screen size, the overlay's drawing cache is stretched over the photo, and the result
 * is written to external storage and announced to the media scanner.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import zallera.Adapter.poseSelection;

public class vixx_camera extends Activity implements View.OnTouchListener{

	/**
	 * Set when a picture is requested and cleared only after the photo is saved, so shutter taps
	 * during a capture are ignored.
	 */
	private boolean mInProgress;
	private Camera mCamera;
	/**
	 * Downsampling factor for the decoder. checkDisplay runs before each decode and sets it in
	 * most cases. It is static, so the last value chosen carries over to later captures and
	 * instances.
	 */
	private static int IN_SAMPLE_SIZE = 8;
	SurfaceView surface;
	LinearLayout linear;
	private SurfaceHolder.Callback mSurfaceListener;
	ImageView characterItem, camera_af;
	LinearLayout layout_image; 
	/**
	 * On each capture this is replaced by the capture folder and then by the full file name. The
	 * media-scan step reads the full path back from here.
	 */
	String strFilePath = "/sdcard/";
	int selectMember = 0;
	public vixx_camera(){
		// Built in the constructor so that it already exists when onCreate registers it on the
		// surface holder.
		mSurfaceListener = new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				mCamera = Camera.open();
				try {
					mCamera.setPreviewDisplay(holder);     
				} catch (Exception e) {
					// If the preview display cannot be bound, the camera is released and nulled,
					// so surfaceChanged and the shutter listener then do nothing.
					mCamera.release();
					mCamera = null;
					 e.printStackTrace();
				}
			}
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mCamera == null) return;
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				if (mCamera == null) return;
				// The parameters are read and written back unchanged, and the preview is restarted
				// on every size or format change.
				Camera.Parameters parameters = mCamera.getParameters();
				mCamera.setParameters(parameters);
				mCamera.startPreview();
			}
		};
	}

	private View.OnClickListener mButtonListener = new View.OnClickListener() {
		public void onClick(View v) {
			if(mCamera != null && !mInProgress){
				// The shutter callback is empty and no raw callback is given, so only the
				// compressed image reaches mPicutureListener.
				mCamera.takePicture(mShutterListener, null, mPicutureListener);
				mInProgress = true;
			}
		}
	};

	private Camera.ShutterCallback mShutterListener = new Camera.ShutterCallback() {
		public void onShutter() {			
		}
	};

	private Camera.PictureCallback mPicutureListener = new Camera.PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			if(data != null) {
				//해상도 조정
				checkDisplay();
				// The decoder keeps one pixel in every inSampleSize per side and rounds other
				// values down to a power of two. A 3264x2448 JPEG at size 2 becomes 1632x1224, and
				// a size of 6 acts as 4.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = IN_SAMPLE_SIZE;
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

				//오버레이 적용
				// The drawing cache renders the overlay as it appears on screen, including the
				// drag and zoom matrix. It covers the preview, so it is scaled onto the whole
				// decoded photo.
				characterItem.setDrawingCacheEnabled(true);
				Bitmap itemBitmap = characterItem.getDrawingCache();
				Bitmap result = overlayMark(bitmap, itemBitmap, 0, 0);

				//캡쳐된 데이터를 png를 저장함
				strFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/DCIM/VIXX_CAMERA/";

				File file = new File(strFilePath);
				if (!file.exists()) {
					Log.e("test_ar", "폴더없으니 만들장");
					file.mkdirs();
				}
				// Each file is named after the current time in milliseconds, with a .png suffix.
				strFilePath = strFilePath + String.valueOf(System.currentTimeMillis()) + ".png";
				Log.e("test_ar","경로는 strFilePath = " + strFilePath);
				SaveBitmapToFileCache(result, strFilePath);
				// Before API 19, all of external storage is announced as remounted so it is
				// rescanned. From API 19 on, only the new file is handed to the media scanner.
				if(Build.VERSION.SDK_INT < 19)
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"+Environment.getExternalStorageDirectory())));
				else
				{
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					File f = new File(strFilePath);
					Uri contentUri = Uri.fromFile(f);
					mediaScanIntent.setData(contentUri);
					sendBroadcast(mediaScanIntent);				
				}	
				// Taking a picture stops the preview, so it is restarted before the shutter is
				// enabled again.
				camera.startPreview();
	 			mInProgress = false;
			}
		}
	};
	//비트맵 합성
	private Bitmap overlayMark(Bitmap baseBmp, Bitmap overlayBmp, int distanceLeft, int distanceTop) {
		// With zero offsets the result is exactly the photo's size, and the overlay is stretched
		// over the photo, as the preview it lay on shows the photo's frame.
		Bitmap resultBmp = Bitmap.createBitmap(baseBmp.getWidth() + distanceLeft, baseBmp.getHeight() + distanceTop, baseBmp.getConfig());
		Canvas canvas = new Canvas(resultBmp);
		canvas.drawBitmap(baseBmp, distanceLeft, distanceTop, null);
		// A null source rectangle draws the whole overlay scaled into the destination, so its
		// aspect ratio is not kept. For example, a 1080x1920 cache is stretched to fill a
		// 1632x1224 photo.
		canvas.drawBitmap(overlayBmp, null, new Rect(distanceLeft, distanceTop, resultBmp.getWidth(), resultBmp.getHeight()), null);
		return resultBmp;
	}	
	//데이터 저장용
	private void SaveBitmapToFileCache(Bitmap bitmap, String strFilePath){
		File fileCacheItem = new File(strFilePath);
		try {
			// An existing file is overwritten by the stream. Any failure is only printed, and the
			// method returns normally; the stream is closed either way.
			fileCacheItem.createNewFile();
			OutputStream out = new FileOutputStream(fileCacheItem);
			try {
				// PNG is lossless, so the quality value of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_camera);
		// Argument 1 selects the non-sticky immersive flag in toggleHideyBar.
		toggleHideyBar(1);

		camera_af = (ImageView) findViewById(R.id.camera_af);
		camera_af.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// Focus runs only when this button is tapped. The same toast appears whether or
				// not focusing succeeded, because the focused flag is not read.
				mCamera.autoFocus(new Camera.AutoFocusCallback(){
					public void onAutoFocus(boolean focused, Camera camera){
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.camera1), Toast.LENGTH_SHORT).show();

					}
				});
			}
		});

		characterItem = (ImageView)findViewById(R.id.imageView1);
		
		surface = (SurfaceView) findViewById(R.id.surface_view);
		linear = (LinearLayout) findViewById(R.id.linear1);
		layout_image = (LinearLayout) findViewById(R.id.layout_image);
		
	    Intent intent = getIntent();
		// Both indexes come from the launching intent's extras. selectMember picks one pose array
		// from poseSelection, and pose picks the image within that array.
		pose = intent.getExtras().getInt("pose");
		selectMember = intent.getExtras().getInt("selectMember");
	    poselist = new poseSelection();
	    poselist.inputPoseImage();
	    Integer[] poseImages= poselist.list.get(selectMember);
	    characterItem.setImageResource(poseImages[pose]);
	    // Touches on the overlay go to onTouch, which moves and scales the overlay through its
	    // image matrix.
	    characterItem.setOnTouchListener(this);
	    
		  SurfaceHolder holder = surface.getHolder();
		  holder.addCallback(mSurfaceListener);
		  holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	  
		  ImageView button = (ImageView)findViewById(R.id.shutter);
		  button.setOnClickListener(mButtonListener);
	}
	
	 /**
	  * Gesture state. matrix is the overlay's live transform and savedMatrix its value when the
	  * gesture began. start is the first finger's down point, and mid and oldDist are the
	  * two-finger midpoint and spacing when a pinch starts.
	  */
	 static final int NONE = 0;
	 static final int DRAG = 1;
	 static final int ZOOM = 2;
	 Matrix matrix = new Matrix();
	 PointF mid = new PointF();
	 PointF start = new PointF();
	 float oldDist = 1f;
	 float scale;
	 float tempX;
	 float tempY;
	 Matrix savedMatrix = new Matrix();
	 int mode = NONE;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	  ImageView view = (ImageView) v;
	  // The mask removes the pointer-index bits, so down and up events from a second finger match
	  // the POINTER_DOWN and POINTER_UP cases.
	  switch (event.getAction() & MotionEvent.ACTION_MASK) {

	   // 하나의 손가락이 터치스크린에 눌려졌을 때
	   case MotionEvent.ACTION_DOWN:

	    // 기본좌표를 저장해 놓는다.
	    savedMatrix.set(matrix);

	    // start 좌표를 저장해 놓는다.
	    // x , y 좌표값을 가지고 있음
	    start.set(event.getX(), event.getY());

	    // 드래그 d모드
	    mode = DRAG;
	    break;

	   // 두개 이상의 손가락이 터치스크린에 눌려졌을 때
	   case MotionEvent.ACTION_POINTER_DOWN :
	    // 두손가락 사이의 거리를 구함
	    oldDist = spacing(event);

	    // 두손가락 사이의 거리가 10픽셀 이상이면
	    if (oldDist > 10) {

	     // The current matrix becomes the base for scaling, so a pinch continues from any earlier
	     // drag or zoom.
	     savedMatrix.set(matrix);

	     midPoint(mid, event);
	     // 모드를 줌 모드로 변경
	     mode = ZOOM;
	    }
	    break;

	   // 모든 손가락이 터치스크린에 떼어졌을 때나 멀티터치가 끝났을 때,
	   case MotionEvent.ACTION_UP:
	   // Lifting any finger ends the gesture. A finger still down does nothing until a new
	   // ACTION_DOWN, because a pointer-up leaves NONE rather than DRAG.
	   case MotionEvent.ACTION_POINTER_UP:
	    // none 모드 변경
	    mode = NONE;
	    break;

	   // 드래그하는 중이거나 줌 하는 중일때
	   case MotionEvent.ACTION_MOVE:
	    if (mode == DRAG) {
	     // Each move rebuilds the transform from the gesture's starting matrix, so the offset is
	     // measured from the touch-down point and not added up per event. A finger at (150,230)
	     // that started at (100,200) shifts the overlay by (50,30).
	     matrix.set(savedMatrix);
	     // 기본 좌표에 드래그 거리를 적용하여 중심 좌표 설정
	     matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
	    }
	    else if (mode == ZOOM) {
	     float newDist = spacing(event);
	     // Moves that bring the fingers within 10 px of each other leave the matrix as it was.
	     if (newDist > 10f) {
	      matrix.set(savedMatrix);
	      // The factor is relative to the spacing when the pinch began. Fingers 100 px apart that
	      // spread to 150 px give a scale of 1.5 about the midpoint.
	      scale = newDist / oldDist;
	      matrix.postScale(scale, scale, mid.x, mid.y);// 좌표 변형
	      tempX = mid.x;
	      tempY = mid.y;
	      }
	     
	    }
	    break;
	  }

	  // 변형된 좌표를 적용
	  view.setImageMatrix(matrix);
	  // Returning true consumes every event, so the move and up events that follow keep arriving
	  // at this view.
	  return true;
	 }

	 // 두 손가락 사이의 거리를 구하는 메소드
	 private float spacing(MotionEvent event) {
	  // Reads pointers 0 and 1, so it is only called while two pointers are down: on
	  // ACTION_POINTER_DOWN and on moves in ZOOM mode.
	  float x = event.getX(0) - event.getX(1);
	  float y = event.getY(0) - event.getY(1);
	  return (float) Math.sqrt(x * x + y * y);
	 }

	 // 두 손가락이 가리키는 좌표의 중심점을 가져오는 메소드
	 private void midPoint(PointF point, MotionEvent event) {
	  float x = event.getX(0) + event.getX(1);
	  float y = event.getY(0) + event.getY(1);
	  point.set(x / 2, y / 2);
	 }
	 

	/**
	 * Chooses IN_SAMPLE_SIZE from the brand string and the exact display size in pixels. That size
	 * follows the current orientation, so the same device can match different cases.
	 */
	public void checkDisplay(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); //디바이스의 해상도를 받아옴

		int deviceWidth = dm.widthPixels;
		int deviceHeight = dm.heightPixels;

		Log.e("test_ar","deviceWidth = "  + deviceWidth);
		Log.e("test_ar","deviceHeight = "  + deviceHeight);
		Log.e("test_ar","Build.BRAND = "  + Build.BRAND);


		// For this brand only widths 800 and 1280 are handled. Any other width keeps the earlier
		// value, which is 8 on the first capture.
		if ("SKY".equals(Build.BRAND)){

			if (deviceWidth == 800) { 
				IN_SAMPLE_SIZE = 1;
				Log.e("test_ar","SKY deviceWidth 800");
			}	else if (deviceWidth == 1280) { 
				
				IN_SAMPLE_SIZE = 2; //최종 저장되는 사진의 해상도가 축소됨
				Log.e("test_ar","SKY deviceWidth 1280");
			} 
		} else if ("samsung".equals(Build.BRAND)){
			//indx값을 낮추면 화질 좋아지고 이미지 사이즈 커짐...!
			if (deviceWidth == 480 && deviceHeight == 320) { 
				IN_SAMPLE_SIZE = 2; //최종 저장되는 사진의 해상도가 축소됨
				Log.e("test_ar","samsung deviceWidth 480 deviceHeight 320");
			}	else if (deviceWidth == 800 && deviceHeight ==480) { 

				IN_SAMPLE_SIZE = 6; //최종 저장되는 사진의 해상도가 축소됨
				Log.e("test_ar","samsung deviceWidth 800 deviceHeight 480");
			} else if (deviceWidth == 1024 && deviceHeight == 600) { 
				IN_SAMPLE_SIZE = 2; //최종 저장되는 사진의 해상도가 축소됨
				// Only this screen size also shows a long toast, and it does so on every capture.
				Toast.makeText(getApplicationContext(), R.string.camera2, Toast.LENGTH_LONG).show();
				Log.e("test_ar","samsung deviceWidth 1024 deviceHeight 600");
			} else if (deviceWidth == 1196 && deviceHeight == 720) { 
				IN_SAMPLE_SIZE = 1;
				Log.e("test_ar","samsung deviceWidth 1196 deviceHeight 720");
			} else if (deviceWidth == 1280 && deviceHeight == 800) { 
				IN_SAMPLE_SIZE = 4; //최종 저장되는 사진의 해상도가 축소됨
				Log.e("test_ar","samsung deviceWidth 1280 deviceHeight 800");
			} else if (deviceWidth == 1280 && deviceHeight == 720) { 
				IN_SAMPLE_SIZE = 1;
				Log.e("test_ar","samsung deviceWidth 1280 deviceHeight 720");
			} else if (deviceWidth == 1920 && deviceHeight == 1080) { 
				IN_SAMPLE_SIZE = 1;
				Log.e("test_ar","samsung deviceWidth 1920 deviceHeight 1080");
			}
			else {
				// Sizes not listed for this brand fall back to 2, as do all unlisted brands below.
				IN_SAMPLE_SIZE = 2; //최종 저장되는 사진의 해상도가 축소됨
				Log.e("test_ar","samsung ETC");
			}
		} else if ("lge".equals(Build.BRAND)){
               
			if (deviceWidth == 2392 && deviceHeight == 1440) { 
				IN_SAMPLE_SIZE = 1;
				Log.e("test_ar","lge deviceWidth 2392 deviceHeight 1440");
			}
	        else if (deviceWidth == 1920 && deviceHeight == 1080) { 
	            IN_SAMPLE_SIZE = 1;
	            Log.e("test_ar","lge deviceWidth 1920 deviceHeight 1080");
			} else if (deviceWidth == 800 && deviceHeight ==480) { 

				IN_SAMPLE_SIZE = 6; //최종 저장되는 사진의 해상도가 축소됨
				Log.e("test_ar","lge deviceWidth 800 deviceHeight 480");
			}
			else {
				IN_SAMPLE_SIZE = 2; //최종 저장되는 사진의 해상도가 축소됨
				Log.e("test_ar","lge ETC");
			}
		} else {  //이외 기기
			IN_SAMPLE_SIZE = 2; //최종 저장되는 사진의 해상도가 축소됨
			Log.e("test_ar","타BRAND");
		}
	}
	
	/**
	 * Skews horizontally from 0 to 2 over three seconds at a constant rate. setSkew replaces the
	 * frame's matrix each time instead of combining with it.
	 */
	class SkewAnim extends Animation {
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			setDuration(3000);
			setInterpolator(new LinearInterpolator());
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			Matrix matrix = t.getMatrix();
			matrix.setSkew(2 * interpolatedTime, 0);
		}
	}
	
	int pose =0;
	poseSelection poselist;
	
	@Override
	protected void onPause() {

		// Any pause, such as the screen turning off or another activity covering this one, opens
		// the pose selection screen without a transition and finishes this activity.
		Intent passPose = new Intent(getApplicationContext(), vixx_PoseSelect.class);		
		startActivity(passPose);
		overridePendingTransition(0, 0);
		finish();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@SuppressLint("NewApi")
	@TargetApi(11)
	public void toggleHideyBar(int ch) {
		// Each flag is toggled with XOR rather than set, so a second call with the same argument
		// restores the earlier visibility. ch 1 adds immersive mode and ch 2 sticky immersive,
		// each only from API 18.
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		int newUiOptions = uiOptions;

		if (android.os.Build.VERSION.SDK_INT >= 14) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		if (android.os.Build.VERSION.SDK_INT >= 18 && ch == 1) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
		}
		if (android.os.Build.VERSION.SDK_INT >= 18 && ch == 2) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}
}
