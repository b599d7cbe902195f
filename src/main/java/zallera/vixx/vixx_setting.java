/*
 * Shows the about screen with a background image picked by the device locale. It joins the shared
 * menu bar the same way the profile screen does, but with on_status 8, and finishes itself on
 * pause once another menu screen has been chosen.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;

public class vixx_setting extends Activity {

	
	// 메뉴바 설정
	public vixx_menubar m_b_skil;
	public LinearLayout m_b;
	
	// 로케일 설정
	public static String locale;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_about);
		
		// 메뉴바 연결
		vixx_menubar.on_status = 8; 
		// on_status 8 is set first so vixx_menubar.onClick below highlights the about button and
		// shows page 2.
		m_b = (LinearLayout)findViewById(R.id.menu_bar);
		
		// SDK 19 하이디펫 설정
		toggleHideyBar(1);
		
		// 메뉴바 표시
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);        
        inflater.inflate(R.layout.vixx_menubar, m_b);
        
        // about 화면의 배경 이미지 뷰
        ImageView Setting_img = (ImageView)findViewById(R.id.about_imageView);
        // 실제 폰을 확인하여 세팅
        locale = Locale.getDefault().toString();
        // Locale.getDefault().toString() gives language_COUNTRY, so only an exact "ko_KR" gets
        // setting_bg_k; "ko" alone or any other country falls back to setting_bg.
        if("ko_KR".equals(locale)) {
        	// ko_KR은 한국이기 때문에 한국 이미지 셋팅
        	Setting_img.setBackgroundResource(R.drawable.setting_bg_k);
        } else {
        	Setting_img.setBackgroundResource(R.drawable.setting_bg);
        }
        // Runs after the inflate above, which it needs to find the menu buttons inside m_b.
        vixx_menubar listener = new vixx_menubar();
        listener.onClick(m_b);
	}
	
	@Override
	protected void onPause() {
		if(vixx_menubar.on_status != 8) {
			finish();
		}
		super.onPause();
	}
	// SDK 19 하이드펫
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void toggleHideyBar(int ch) {
		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		// Same XOR toggling as the profile screen: a second identical call undoes the first.
		int newUiOptions = uiOptions;

		if (Build.VERSION.SDK_INT >= 14) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		
		if (Build.VERSION.SDK_INT >= 16) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		if (Build.VERSION.SDK_INT >= 18 && ch == 1) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
		}
		if (Build.VERSION.SDK_INT >= 18 && ch == 2) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}
}
