/*
 * Main menu screen: it hides the status bar, records whether any network is reachable in a shared
 * static flag, and makes each of four icon buttons open vixx_webview with its own page address
 * under the extra key "vixx_webview". On every resume it fills the menu_bar container from the
 * vixx_menubar layout, doing this only once per activity instance, and passes the container to a
 * new vixx_menubar listener. toggleHideyBar XORs the system UI flags, so each call flips them
 * rather than setting them.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class VIXXActivity extends Activity{

	/**
	 * Static, so it is shared by every class in the process and keeps the result of the last
	 * online_check call.
	 */
	public static boolean internet_con;
	
	public LinearLayout m_b;
	public vixx_menubar listener;

    public ImageButton mtw;
    public ImageButton mfb;
    public ImageButton mdc;
    public ImageButton myt;

    public String vixxtw_url;
    public String vixxfb_url;
    public String vixxdc_url;
    public String vixxyt_url;
	
    /**
     * Stops onResume from inflating the menu bar a second time.
     */
    private boolean isCall = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		// Argument 1 also flips immersive mode on API 18 and above.
		toggleHideyBar(1);
		
		m_b = (LinearLayout)findViewById(R.id.menu_bar);
		
	    mtw = (ImageButton)findViewById(R.id.icon_tw);
	    mfb = (ImageButton)findViewById(R.id.icon_fb);
	    mdc = (ImageButton)findViewById(R.id.icon_dc);
	    myt = (ImageButton)findViewById(R.id.icon_yt);
	    
	    Context context = getApplicationContext();
		// The return value is ignored here, and only the static internet_con flag is updated.
		online_check(context);
		
	    vixxtw_url = "https://mobile.twitter.com/ExampleArtist";		//트위터 주소
	    vixxfb_url = "https://m.facebook.com/ExampleArtist";			//페이스북 주소
	    vixxdc_url = "http://m.cafe.daum.net/ExampleArtist";			//다음카페 주소
	    vixxyt_url = "https://m.youtube.com/ExampleArtist";			//유튜브 주소

	    // Each of the four listeners below differs only in the URL it passes, which is read when
	    // the button is clicked, so a later change to the field takes effect.
	    mtw.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View v) {
	            Intent intent_tw = new Intent(getApplicationContext(), vixx_webview.class);	//vixx_webview.java를 실행
	            intent_tw.putExtra("vixx_webview", vixxtw_url);
	            startActivity(intent_tw);

	        }
	    });	    
	    mfb.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View v) {
	            Intent intent_fb = new Intent(getApplicationContext(), vixx_webview.class);		//vixx_webview.java를 실행
	            intent_fb.putExtra("vixx_webview", vixxfb_url);
	            startActivity(intent_fb);

	        }
	    });	    
	    mdc.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View v) {
	            Intent intent_dc = new Intent(getApplicationContext(), vixx_webview.class);		//vixx_webview.java를 실행
	            intent_dc.putExtra("vixx_webview", vixxdc_url);
	            startActivity(intent_dc);

	        }
	    });	    
	    myt.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View v) {
	            Intent intent_yt = new Intent(getApplicationContext(), vixx_webview.class);		//vixx_webview.java를 실행
	            intent_yt.putExtra("vixx_webview", vixxyt_url);
	            startActivity(intent_yt);

	        }
	    });
	}

    public static boolean online_check(Context context){
        // True when any one of the active network, Wi-Fi or mobile reports connected or
        // connecting, and false only when all three fail.
        if (isOnline(context) || (isOnlineToWifi(context) || (isOnlineToMobile(context)))) {
        	internet_con = true;
        } else {
        	internet_con = false;
        }
        return internet_con;
    }
	
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test keeps this
        // from throwing.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    
    public static boolean isOnlineToWifi(Context context){ 
    	ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	// getNetworkInfo returns null on devices with no Wi-Fi hardware, which counts as offline.
    	NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	return netInfo != null && netInfo.isConnectedOrConnecting();
    } 
    
    public static boolean isOnlineToMobile(Context context){   
    	ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	return netInfo != null && netInfo.isConnectedOrConnecting();
    }

	@Override
	protected void onPause() {
		// Only asks the VM for a collection and frees nothing on its own.
		System.gc();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh listener is made on every resume, and on_status is set to 1 before the listener
		// receives the bar.
		listener = new vixx_menubar();
		vixx_menubar.on_status = 1;
		// onResume runs again each time the user comes back to this screen, and without this guard
		// every return would add another copy of the bar into m_b.
		if(!isCall){
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			li.inflate(R.layout.vixx_menubar, m_b);
			isCall = true;
		}
		// Calls the listener directly with the container instead of waiting for a click.
		listener.onClick(m_b);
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
		// Starting from the current bits means unrelated flags are kept.
		int newUiOptions = uiOptions;

        // Status bar hiding
        if (Build.VERSION.SDK_INT >= 16) {
                // XOR toggles: if FULLSCREEN is already set, this clears it, so two calls restore
                // the original state.
                newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // Immersive mode
        if (Build.VERSION.SDK_INT >= 18 && ch == 1){
                // Only for ch == 1, and skipped below API 18, where the flag does not exist.
                newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
        }

		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}

}
