/*
 * Pose picker: a gallery of members sets selectMember, and the ViewFlipper is refilled with that
 * member's pose images, indexed poselist.list.get(selectMember), and flips on its own every 5
 * seconds. A touch stops auto-flipping and posts one delayed STOP message that restarts it after
 * FLIP_PAUSE_TIME. A horizontal swipe past 30 pixels shows the next or previous pose. The select
 * button sends the displayed pose index and the member index to vixx_camera. on_status is set to 7
 * here, and onPause finishes the screen if the value has changed by then.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import zallera.Adapter.ImageAdapter1;
import zallera.Adapter.poseSelection;

public class vixx_PoseSelect extends Activity implements View.OnTouchListener{

	/**
	 * A swipe must move more than 30 pixels between down and up to flip.
	 */
	protected static final int MOUSE_DRAG_SENSITIVITY = 30;
	private static final int MOUSE_MOVE_SENSITIVITY = 2000;

	/**
	 * About 100 seconds of paused auto-flipping after a touch.
	 */
	private static final long FLIP_PAUSE_TIME = 100000;
	private static final int STOP = 0;

	private static final float DEFAULT_DIP_DENSITY_SCALE = 1.5f;
	
	public LinearLayout m_b;
	public vixx_menubar m_b_skil;
	
	Button btnSelect;
	
	ImageView poseImage;
	
	poseSelection poselist;

	/**
	 * Starts at 3 to match gallery.setSelection(3) below, so the first pose set belongs to the
	 * preselected item.
	 */
	int selectMember = 3;

	float xStart; 
	float xEnd;

	ViewFlipper flipper;
	
	/**
	 * True while a STOP message is pending, so repeated touches do not queue more restarts.
	 */
	boolean autoFlipper = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_selectpose);
		
		vixx_menubar.on_status = 7;
		
		m_b = (LinearLayout)findViewById(R.id.menu_bar);
	
		toggleHideyBar(1);
		
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.vixx_menubar, m_b);
		vixx_menubar listener = new vixx_menubar();
		listener.onClick(m_b);
		
		float scale = getApplicationContext().getResources().getDisplayMetrics().density;
		// For example, a density of 1.5 gives 150 pixels for the gallery item size.
		int dp = (int) (100*scale);

		Gallery gallery = (Gallery) findViewById(R.id.gallery1);
		gallery.setAdapter(new ImageAdapter1(this,dp));
		gallery.setSelection(3);

		btnSelect = (Button)findViewById(R.id.button1);

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?>arg0, View v,int position,long id)
			{
				// Old images are removed first, otherwise itemSetting would append the new
				// member's poses after the previous ones.
				selectMember = position;
				flipper.removeAllViews();
				itemSetting();
			}
		});
		btnSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent (getApplicationContext(), vixx_camera.class);	//vixx_camera.java를 실행
				// The displayed child index is the position inside the selected member's pose
				// list.
				intent.putExtra("pose", flipper.getDisplayedChild());
				intent.putExtra("selectMember" ,selectMember);
				startActivity(intent);
				
			}
		});
		
		// FLIPPERVIEW START
		flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		flipper.setOnTouchListener(this);
		
		flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));		//오른쪽으로 넘기는 애니메이션
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
		
		// inputPoseImage must run before itemSetting, which reads the list it fills.
		poselist = new poseSelection();
		poselist.inputPoseImage();
		itemSetting();
		flipper.setFlipInterval(5000);
		flipper.startFlipping();

	
	}

	public void itemSetting(){
		// Each entry is a drawable resource id, and each one becomes a full-size ImageView child
		// of the flipper.
		for(int item:poselist.list.get(selectMember)){
			poseImage= new ImageView(this);
			poseImage.setImageResource(item);
			flipper.addView(poseImage,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		/*
		 * 이미지 좌우 스크롤
		 * 정해진 시간이 지나면 스크롤이 움직임
		 */
		flipper.stopFlipping();
		// Only the first touch after a restart schedules the next one.
		if(!autoFlipper){
			autoFlipper = true;
			Message msg = new Message();
			msg.what = STOP;
			flipHandler.sendMessageDelayed(msg, FLIP_PAUSE_TIME);
		}

		boolean consumed = false;
		if (v == flipper) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {  // 최초 키를 누를경우
				xStart = event.getX();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {  // 키를 떼는 경우 flipper 동작
				xEnd = event.getX();
				// Example: down at x=200, up at x=150 gives -50, which is below -30, so the
				// flipper shows the next image.
				if (xEnd - xStart < -MOUSE_DRAG_SENSITIVITY) {
					flipper
							.setInAnimation(AnimationUtils.loadAnimation(this,
									R.anim.push_left_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
							R.anim.push_right_out));
					flipper.showNext();
					consumed = true;
				} else if (xEnd - xStart > MOUSE_DRAG_SENSITIVITY) {
					flipper
							.setInAnimation(AnimationUtils.loadAnimation(this,
									R.anim.push_right_in));
					flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
							R.anim.push_left_out));
					flipper.showPrevious();
					consumed = true;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (xEnd - event.getX() < -MOUSE_MOVE_SENSITIVITY) {
						xEnd = event.getX();
						flipper.showNext();
					} else if (xEnd - event.getX() > MOUSE_MOVE_SENSITIVITY) {
						xEnd = event.getX();
						flipper.showPrevious();
					}

				}
			}
			// Returning true for every event on the flipper, including ACTION_DOWN, is what lets
			// it keep receiving the matching ACTION_UP.
			consumed = true;
		}	return consumed;
	}

	private Handler flipHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case STOP:														//지정한 시간 후 flipper 기능을 계속해서 실행
				// Resumes auto-flipping and clears the flag so the next touch can pause it again.
				flipper.startFlipping();
				autoFlipper = false;
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	protected void onPause() {
		// on_status is 7 only while this screen's own value holds, so the screen closes when
		// pausing after the value has been changed.
		if(vixx_menubar.on_status != 7)
			finish();
			
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// A pending resume would restart flipping on the finished screen.
		flipHandler.removeMessages(STOP);
		super.onDestroy();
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
		// Each block XORs one flag, flipping it from whatever state it is in.
		int newUiOptions = uiOptions;

		// Navigation bar hiding
        if (Build.VERSION.SDK_INT >= 14) {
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
                // Only ch == 2 picks sticky immersive mode, and onCreate passes 1 here.
                newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}
	
}
