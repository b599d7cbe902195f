/*
 * Shows one gallery image full screen and lets horizontal swipes step through the adapter's array
 * of image resources. onCreate takes the start index from the "pos" string extra, loads that
 * resource into a single ImageView and adds it to the ViewFlipper. The touch listener records the
 * x position on press and compares it on release. Each step reuses the same ImageView: it is
 * detached, given the next or previous resource, reattached, and the flipper is animated.
 * Finishing the screen starts the gallery activity again.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zallera.Adapter.ImageAdapter_gallery;

public class vixx_gallery_ImageDetail extends Activity {
	/**
	 * The tapped photo's index; the image on screen is startPosition + counter.
	 */
	int startPosition;
	/**
	 * Supplies mThumbIds1, the resource ids indexed by startPosition + counter; onDestroy also
	 * calls its recycle.
	 */
	private ImageAdapter_gallery ia;
	/**
	 * The x of the last ACTION_DOWN, compared with the ACTION_UP x to choose the swipe direction.
	 */
	private int m_nPreTouchPosX = 0;
	ImageView imgv; 
	private ViewFlipper flipper;
	/**
	 * Signed offset from startPosition: with a start of 3, two back swipes leave counter at -2 and
	 * show index 1.
	 */
	int counter = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_gallery_imagedetail);
		toggleHideyBar(1);
		
        Intent i = getIntent();
        // A non-numeric "pos" value makes parseInt throw NumberFormatException.
        startPosition = Integer.parseInt(i.getExtras().getString("pos"));

        flipper = (ViewFlipper)findViewById(R.id.img_detail);
        ia = new ImageAdapter_gallery(this);

        imgv = new ImageView(this);
        imgv.setImageResource(ia.mThumbIds1[startPosition]);
        flipper.addView(imgv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        flipper.setDisplayedChild(1);
        flipper.setOnTouchListener(MyTouchListener);
        
	}

    View.OnTouchListener MyTouchListener = new View.OnTouchListener() 
    { 	
        public boolean onTouch(View v, MotionEvent event) 
        { 
        	boolean ret = false;
        	if (v == flipper) 
        	{
        		// Returning true for the flipper claims the gesture, so the later ACTION_UP
        		// reaches this listener; events on other views get false.
        		ret = true;
        		if (event.getAction() == MotionEvent.ACTION_DOWN) 
	            { 
	                m_nPreTouchPosX = (int)event.getX();
	               
	            } 
	            else if (event.getAction() == MotionEvent.ACTION_UP) 
	            { 
	                int nTouchPosX = (int)event.getX(); 
	                // A smaller release x is a right-to-left swipe, which advances; an equal x is
	                // a tap and changes nothing.
	                if (nTouchPosX < m_nPreTouchPosX) 
	                { 
	    				// Steps forward only while a next index exists. With 10 images and
	    				// startPosition + counter at 8, counter rises to show index 9; at 9 the check
	    				// fails.
	    				if(startPosition + counter < ia.mThumbIds1.length-1) {
	    					counter++;
	    					// imgv must be removed before addView, since a view can have only one
	    					// parent and adding it while still attached throws
	    					// IllegalStateException.
	    					flipper.removeViewAt(1);
	    					imgv.setImageDrawable(null);
	    					imgv.setImageResource(ia.mThumbIds1[startPosition+counter]);

	                        flipper.addView(imgv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	                        MoveNextView(); 
	    				}
	                } 
	                else if (nTouchPosX > m_nPreTouchPosX) 
	                { 
	    				// Steps back only while the index is above 0; with a start of 0 a back
	    				// swipe does nothing.
	    				if(startPosition + counter > 0) {
	    					counter--;
	    					imgv.setImageDrawable(null);
	    					flipper.removeViewAt(1);
	    					imgv.setImageResource(ia.mThumbIds1[startPosition+counter]);
	                        flipper.addView(imgv,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	                        MovewPreviousView(); 
	    				}
	                }
	                m_nPreTouchPosX = nTouchPosX;
	            }
        	}
            return ret;
        } 
    };
    
    private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	
    public void recycle() {
        for (WeakReference<View> ref : mRecycleList) {
            RecycleUtils.recursiveRecycle(ref.get());
        }
    }  

	private void MoveNextView() 
	{
	    // Animations are set before showNext so the new image enters from the right and the old
	    // one leaves to the left.
	    flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.appear_from_right));
	    flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.disappear_to_left));

	    flipper.showNext();
	} 
	private void MovewPreviousView() 
	{
	    flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.appear_from_left));
	    flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.disappear_to_right));

	    // Mirror of MoveNextView, with the directions reversed for a back swipe.
	    flipper.showPrevious();
	} 
	
	protected void onDestroy() 
	{
	    if (ia != null) {
	    	ia.recycle();
	    }
		System.gc();
	    super.onDestroy();
	}
	
	protected void onPause()
	{
		// Leaving by Back starts the gallery again; a pause that keeps this screen, as the home key
		// does, starts nothing.
		if (isFinishing()) {
			Intent intent_gallery = new Intent(getApplicationContext(), vixx_gallery.class);
	        startActivity(intent_gallery);
		}
		super.onPause();
	}
	
	
	
	@SuppressLint("NewApi")
	@TargetApi(11)
    public void toggleHideyBar(int ch) {
      // XOR toggles each flag, so on a decor view without them they turn on, and a second call
      // with the same ch turns them off again.
      int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
      int newUiOptions = uiOptions;
      // Each flag is applied only from the API level that defines it.
      if (Build.VERSION.SDK_INT >= 14) {
        newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      }
      if (Build.VERSION.SDK_INT >= 16) {
        newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
      }
      // ch 1 picks IMMERSIVE and ch 2 IMMERSIVE_STICKY; any other value sets neither, and onCreate
      // passes 1.
      if (Build.VERSION.SDK_INT >= 18 && ch == 1) {
        newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
      }   
      if (Build.VERSION.SDK_INT >= 18 && ch == 2) {
          newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
      getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }
}
