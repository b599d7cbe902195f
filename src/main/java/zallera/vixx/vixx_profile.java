/*
 * Shows profile pages in a ViewFlipper that the user moves through by horizontal swipes, plus
 * buttons that open fixed social pages in vixx_webview by passing the address in the
 * "vixx_webview" extra. onCreate marks on_status as 3, hides the system bars, inflates the shared
 * menu bar into the menu_bar container and hands that container to vixx_menubar.onClick to wire
 * and highlight it. onTouch turns a finished swipe into showNext or showPrevious with matching
 * animations. onPause finishes the activity once a menu button has switched on_status to another
 * screen.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

public class vixx_profile extends Activity implements View.OnTouchListener {

	// 비브타입 애니메이션 비트 변경 속도
	private static final int MOUSE_MOVE_SENSITIVITY = 2000;
	// 비브타입 애니메이션 스와이프 감지 속도 (낮으면 낮을 수록 민감도가 올라가서 감지가 잘됨)
	protected static final int MOUSE_DRAG_SENSITIVITY = 30;
	
	// 메뉴바 설정
	public vixx_menubar m_b_skil;
	/**
	 * Container the menu bar layout is inflated into; it is passed to vixx_menubar.onClick as its
	 * lookup root.
	 */
	public LinearLayout m_b;
	
	ViewFlipper flipper;
	LinearLayout vixx_all;
	LinearLayout vixx_leo;
	LinearLayout vixx_hongbin;
	LinearLayout vixx_n;
	LinearLayout vixx_ken;
	LinearLayout vixx_ravi;
	LinearLayout vixx_hyuk;
	LinearLayout home;
	LinearLayout img_rovix;
	
	String vixx_fb_url;
	String vixx_tw_url;
	String leo_tw_url;
	String hongbin_tw_url;
	String n_tw_url;
	String ken_tw_url;
	String ravi_tw_url;
	String hyuk_tw_url;
	int flipperIndex;
	
	// 비브타입 애니메이션 스와이프 감지 값
	float xStart;
	/**
	 * xStart holds the x of the last ACTION_DOWN and xEnd that of the last ACTION_UP, in the
	 * flipper's own pixel coordinates; their difference gives the swipe direction.
	 */
	float xEnd;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_profile);
		
		// 메뉴바 연결
		vixx_menubar.on_status = 3; 
		// on_status is set to 3 before the menu bar is wired, so its switch highlights the profile
		// button on page 1.
		m_b = (LinearLayout)findViewById(R.id.menu_bar);
		
		
		// SDK 19 하이디펫 설정
		toggleHideyBar(1);
		
		// 메뉴바 표시
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);        
        // Inflation must come before onClick below, since onClick finds the menu buttons only
        // inside m_b.
        inflater.inflate(R.layout.vixx_menubar, m_b);
        vixx_menubar listener = new vixx_menubar();
        // Called directly rather than through a click, to wire the menu bar's listeners once.
        listener.onClick(m_b);
        
        flipper = (ViewFlipper) findViewById(R.id.viewFlipper1);  
        flipper.setOnTouchListener(this);
        
        
		flipper.setDisplayedChild(0); // 첫화면 설정
		ImageButton btn_vixx_fb = (ImageButton)findViewById(R.id.btn_vixx_fb);
		ImageButton btn_vixx_tw = (ImageButton)findViewById(R.id.btn_vixx_tw);
		ImageButton btn_n_tw = (ImageButton)findViewById(R.id.btn_n_tw);
		ImageButton btn_hongbin_tw= (ImageButton)findViewById(R.id.btn_hongbin_tw);
		ImageButton btn_ken_tw = (ImageButton)findViewById(R.id.btn_ken_tw);
		ImageButton btn_ravi_tw = (ImageButton)findViewById(R.id.btn_ravi_tw);
		ImageButton btn_hyuk_tw = (ImageButton)findViewById(R.id.btn_hyuk_tw);
		
		vixx_fb_url = "https://m.facebook.com/RealVIXX";
		// Each button reads its url field only when tapped and sends it under the extra key
		// "vixx_webview".
		btn_vixx_fb.setOnClickListener(new View.OnClickListener() {
			// 빅스 페이스북 클릭
			@Override
			public void onClick(View v) {
				Intent go_webview = new Intent(getApplicationContext(),vixx_webview.class);
				go_webview.putExtra("vixx_webview", vixx_fb_url);
				startActivity(go_webview);
				
			}
		});
		
		vixx_tw_url = "https://mobile.twitter.com/realvixx";
		btn_vixx_tw.setOnClickListener(new View.OnClickListener() {
			// 빅스 트위터 클릭
			@Override
			public void onClick(View v) {
				Intent go_webview = new Intent(getApplicationContext(),vixx_webview.class);
				go_webview.putExtra("vixx_webview", vixx_tw_url);
				startActivity(go_webview);
				
			}
		});
		
		leo_tw_url = "https://mobile.twitter.com/J_TAEKWOON";
		hongbin_tw_url = "https://mobile.twitter.com/RedBeans93";
		btn_hongbin_tw.setOnClickListener(new View.OnClickListener() {
			// 홍빈 트위터 클릭
			@Override
			public void onClick(View v) {
				Intent go_webview = new Intent(getApplicationContext(),vixx_webview.class);
				go_webview.putExtra("vixx_webview", hongbin_tw_url);
				startActivity(go_webview);
				
			}
		});
		
		n_tw_url = "https://mobile.twitter.com/CHA_NNNNN";
		btn_n_tw.setOnClickListener(new View.OnClickListener() {
			// 엔 트위터 클릭
			@Override
			public void onClick(View v) {
				Intent go_webview = new Intent(getApplicationContext(),vixx_webview.class);
				go_webview.putExtra("vixx_webview", n_tw_url);
				startActivity(go_webview);
				
			}
		});
		
		ken_tw_url = "https://mobile.twitter.com/jaehwany0406";
		btn_ken_tw.setOnClickListener(new View.OnClickListener() {
			// 켄 트위터 클릭
			@Override
			public void onClick(View v) {
				Intent go_webview = new Intent(getApplicationContext(),vixx_webview.class);
				go_webview.putExtra("vixx_webview", ken_tw_url);
				startActivity(go_webview);
				
			}
		});
		
		ravi_tw_url = "https://mobile.twitter.com/AceRavi";
		btn_ravi_tw.setOnClickListener(new View.OnClickListener() {
			// 라비 트위터 클릭
			@Override
			public void onClick(View v) {
				Intent go_webview = new Intent(getApplicationContext(),vixx_webview.class);
				go_webview.putExtra("vixx_webview", ravi_tw_url);
				startActivity(go_webview);
				
			}
		});
		
		hyuk_tw_url = "https://mobile.twitter.com/HSangHyuk";
		btn_hyuk_tw.setOnClickListener(new View.OnClickListener() {
			// 혁 트위터 클릭
			@Override
			public void onClick(View v) {
				Intent go_webview = new Intent(getApplicationContext(),vixx_webview.class);
				go_webview.putExtra("vixx_webview", hyuk_tw_url);
				startActivity(go_webview);
				
			}
		});
		
	}
	// 플리퍼 스와이프 처리 (손가락의 x 좌표로 방향 감지, 오른쪽)
	@Override
	public boolean onTouch(View view, MotionEvent event) {
	    // Only touches on the flipper are handled and consumed; for any other view false is
	    // returned so that view can process them.
	    if (view == flipper) {	
	       // Returning true for ACTION_DOWN is what lets this listener get the matching ACTION_UP.
	       if (event.getAction() == MotionEvent.ACTION_DOWN) {
	          xStart = event.getX();
	       } else if (event.getAction() == MotionEvent.ACTION_UP) {
	          xEnd = event.getX();
	          // A left swipe must travel more than 30 pixels: down at x=300 and up at x=250 gives
	          // -50 < -30, so the next page is shown with the push_left animations; up at x=280
	          // gives -20, so neither branch runs and the page stays.
	          if (xEnd - xStart < -MOUSE_DRAG_SENSITIVITY) {   
	        	  flipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_in));
		          flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_left_out));
		          right();
		          flipper.showNext();
		       }
	          // 플리퍼 스와이프 처리 (손가락의 x 좌표로 방향 감지, 왼쪽)
	          else if (xEnd - xStart > MOUSE_DRAG_SENSITIVITY) {
	        	  // A right swipe over 30 pixels, e.g. down at 100 and up at 200 (+100), goes back
	        	  // to the previous page with the push_right animations.
	        	  flipper.setInAnimation(AnimationUtils.loadAnimation(this,R.anim.push_right_in));
			      flipper.setOutAnimation(AnimationUtils.loadAnimation(this,R.anim.push_right_out));
			      left();
			      flipper.showPrevious();
	          } else if (event.getAction() == MotionEvent.ACTION_MOVE) { // 이동 거리로 화면 변경 (손가락의 x 좌표)
		    	   if((xEnd - event.getX() < -MOUSE_MOVE_SENSITIVITY)) {
		    		   xEnd = event.getX();
		    		   right();
		    		   flipper.showNext();
				   } else if((xEnd - event.getX() > MOUSE_MOVE_SENSITIVITY)) {
					   xEnd = event.getX();
					   left();
		    		   flipper.showPrevious();
				   }
		       }
	      }
	       // 플리퍼의 터치는 항상 소비함
	       return true;
	   }
	   return false;
	}
	
	private void left() {
	}
	
	private void right() {
	}
	
	// 액티비티 중지시 이벤트 발생
	@Override
	protected void onPause() {

		// The activity is kept while on_status is still 3, as after the screen turns off or an
		// offline TV tap; any other value means a menu button chose another screen, so this one
		// finishes.
		if(vixx_menubar.on_status != 3) {
			finish();
		}
		super.onPause();
	}
	
	
	// SDK 19 하이디펫 설정
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void toggleHideyBar(int ch) {
		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		// Each flag is toggled with XOR rather than set, so a second identical call restores the
		// previous bars; from a window with none set, toggleHideyBar(1) turns on hidden
		// navigation, fullscreen and immersive mode.
		int newUiOptions = uiOptions;

		if (Build.VERSION.SDK_INT >= 14) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		
		if (Build.VERSION.SDK_INT >= 16) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		// ch chooses the immersive flavour: 1 toggles IMMERSIVE, 2 IMMERSIVE_STICKY, any other
		// value neither.
		if (Build.VERSION.SDK_INT >= 18 && ch == 1) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
		}
		if (Build.VERSION.SDK_INT >= 18 && ch == 2) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		// Applying the new bitfield to the decor view is what hides or shows the bars.
		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}
	
}
