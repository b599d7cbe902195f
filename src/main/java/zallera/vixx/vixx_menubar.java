/*
 * Wires up the shared menu bar that each screen inflates into its own container. onClick is called
 * directly with that container. It looks up the two sub-menu pages and the buttons inside it, then
 * attaches a click listener to each one. Each menu listener writes a screen number to the static
 * on_status and, except for camera and an offline TV tap, starts that screen's activity. The
 * closing switch reads on_status to highlight the current screen's button and show the page that
 * holds it. Activities set on_status before calling onClick and compare it in onPause to decide
 * whether to finish.
 */
package zallera.vixx;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

// 메뉴바 클릭 이벤트 처리 - vixx_menubar
public class vixx_menubar implements View.OnClickListener {

	/**
	 * Static, so every instance and every activity shares one value: 1 home, 2 TV, 3 profile, 4
	 * album, 5 gallery, 6 voice, 7 camera, 8 about, as the listeners below assign it; 0 until
	 * first set.
	 */
	public static int on_status;
	
	boolean checkMenu = false;
	/**
	 * Which sub-menu page is showing: 1 for sub_menu01, 2 for sub_menu02; the arrow guards keep it
	 * within 1 to 2.
	 */
	int page = 1;
	
	LinearLayout sub_menu01 ;
	LinearLayout sub_menu02 ;
	ImageButton menu_home;
	ImageButton menu_profile;
	ImageButton menu_vixxtv;
	ImageButton menu_album;
	ImageButton menu_gallery;
	ImageButton menu_voice;
	ImageButton menu_camera;
	ImageButton menu_about;
	ImageButton btn_left;
	ImageButton btn_right;
	
	
    @Override    
    public void onClick(View v) { 
    	
    	// These lookups search v and its children, so v must already contain the inflated menu bar
    	// layout; a missing id gives null and the setOnClickListener calls below would throw.
    	sub_menu01 = (LinearLayout) v.findViewById(R.id.sub_menu01);
    	sub_menu02 = (LinearLayout) v.findViewById(R.id.sub_menu02);
        menu_home = (ImageButton) v.findViewById(R.id.menu_home);
        menu_profile = (ImageButton) v.findViewById(R.id.menu_profile);
        menu_vixxtv = (ImageButton) v.findViewById(R.id.menu_vixxtv);
        menu_album = (ImageButton) v.findViewById(R.id.menu_album);
        menu_voice = (ImageButton) v.findViewById(R.id.menu_voice);
        menu_gallery = (ImageButton) v.findViewById(R.id.menu_gallery);
        menu_camera = (ImageButton) v.findViewById(R.id.menu_camera);
        menu_about = (ImageButton) v.findViewById(R.id.menu_about);
        btn_left = (ImageButton) v.findViewById(R.id.btn_left);
        btn_right = (ImageButton) v.findViewById(R.id.btn_right);
        
        btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only moves from page 2 to page 1; on page 1 the tap does nothing.
				if(page!=1) {
					sub_menu01.setVisibility(View.VISIBLE);
					sub_menu02.setVisibility(View.GONE);
					page--;
				}
			}
		});
       
        btn_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirror of the left arrow: page 1 becomes 2 and shows sub_menu02; on page 2
				// nothing changes.
				if(page!=2) {
					sub_menu01.setVisibility(View.GONE);
					sub_menu02.setVisibility(View.VISIBLE);
					page++;
				}
			}
		});
       
        menu_home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// on_status is set before startActivity so the screen being left sees a different
				// value in its onPause and finishes itself.
				on_status = 1;
				Intent go_home = new Intent(v.getContext(),VIXXActivity.class);
				v.getContext().startActivity(go_home);
			}
		});
       
        menu_profile.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				on_status = 3;
				Intent go_profile = new Intent(v.getContext(),vixx_profile.class);
				v.getContext().startActivity(go_profile);
				Toast.makeText(v.getContext(), R.string.menu1, Toast.LENGTH_SHORT).show();
			}
		});
       
        menu_vixxtv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Context tv_con = v.getContext();
				// When offline only a toast is shown and on_status keeps its value, so the current
				// screen's onPause check does not finish it.
				if(VIXXActivity.online_check(tv_con) == false) {
					Toast.makeText(v.getContext(), R.string.wifi_error, Toast.LENGTH_SHORT).show();
				} else {
					on_status = 2;
					Intent go_vixxtv = new Intent(v.getContext(),vixx_vixxtv.class);
					v.getContext().startActivity(go_vixxtv);
				}	
			}
		});
       
        menu_album.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				on_status=4;
				Intent go_album = new Intent(v.getContext(),vixx_mediaPlayer.class);
				v.getContext().startActivity(go_album);
				Toast.makeText(v.getContext(), R.string.menu2, Toast.LENGTH_SHORT).show();
			}
		});
       
        menu_gallery.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				on_status=5;
				Intent go_gallery = new Intent(v.getContext(),vixx_gallery.class);
				v.getContext().startActivity(go_gallery);
				
			}
		});
       
        menu_voice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				on_status=6;
				Intent go_voice = new Intent(v.getContext(),vixx_ringtone.class);
				v.getContext().startActivity(go_voice);
			}
		});
      
        menu_camera.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only shows a toast and starts nothing; the current screen stays, but since 7
				// differs from its own number its onPause will finish it the next time it pauses.
				on_status=7;
				Toast.makeText(v.getContext(), v.getContext().getString(R.string.unsupport_txt), Toast.LENGTH_SHORT).show();
			}
		});
       
        menu_about.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				on_status=8;
				Intent go_about = new Intent(v.getContext(),vixx_setting.class);
				v.getContext().startActivity(go_about);
			}
		});
       
        // For example 5 sets the gallery button's menu05_on drawable, page 2 and sub_menu02, while
        // 1 to 4 land on page 1; a value with no case, such as 0 or 7, highlights nothing and
        // leaves page and both sub-menus unchanged.
        switch(on_status) {
        case 1:
        	menu_home.setBackgroundResource(R.drawable.menu01_on);
        	page = 1;
        	sub_menu01.setVisibility(View.VISIBLE);
			sub_menu02.setVisibility(View.GONE);
        	break;
        case 2: 
        	menu_vixxtv.setBackgroundResource(R.drawable.menu02_on);
        	page = 1;
        	sub_menu01.setVisibility(View.VISIBLE);
			sub_menu02.setVisibility(View.GONE);
        	break;
        case 3:
        	menu_profile.setBackgroundResource(R.drawable.menu03_on);
        	page = 1;
        	sub_menu01.setVisibility(View.VISIBLE);
			sub_menu02.setVisibility(View.GONE);
        	break;
        case 4:
        	menu_album.setBackgroundResource(R.drawable.menu04_on);
        	page = 1;
        	sub_menu01.setVisibility(View.VISIBLE);
			sub_menu02.setVisibility(View.GONE);
        	break;
        case 5:
        	menu_gallery.setBackgroundResource(R.drawable.menu05_on);
        	page = 2;
        	sub_menu01.setVisibility(View.GONE);
			sub_menu02.setVisibility(View.VISIBLE);
        	break;
        case 6:
        	menu_voice.setBackgroundResource(R.drawable.menu06_on);
        	page = 2;
        	sub_menu01.setVisibility(View.GONE);
			sub_menu02.setVisibility(View.VISIBLE);
        	break;
        case 8:
        	menu_about.setBackgroundResource(R.drawable.menu08_on);
        	page = 2;
        	sub_menu01.setVisibility(View.GONE);
			sub_menu02.setVisibility(View.VISIBLE);
        	break;
        }
    }
	
}
