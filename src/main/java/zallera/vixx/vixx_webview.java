/*
 * Shows a web page full-screen. onCreate reads the URL from the launching intent's "vixx_webview"
 * extra and loads it in a JavaScript-enabled WebView. The chrome client's progress callbacks drive
 * a progress bar, and the back key steps through the WebView's history before leaving the
 * activity.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class vixx_webview extends VIXXActivity { 

   String vixx_url;

   ProgressBar mPBarTwitter;

   private WebView vixx_wb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView (R.layout.vixxwebview);
		
		toggleHideyBar(1);
		
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this line then throws.
		vixx_url = getIntent().getExtras().getString("vixx_webview");
		
		vixx_wb = (WebView) findViewById(R.id.vixx_wb);
		mPBarTwitter = (ProgressBar) findViewById(R.id.progress_b);
		vixx_wb.getSettings().setJavaScriptEnabled(true);
		vixx_wb.loadUrl(vixx_url);
		vixx_wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Any value below 100 keeps the bar shown; only exactly 100 hides it.
                if (progress < 100) {
                	mPBarTwitter.setVisibility(View.VISIBLE);
                } else if (progress == 100) {
                	mPBarTwitter.setVisibility(View.GONE);
                }
                mPBarTwitter.setProgress(progress);

            }
        });
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed only while the WebView has history; otherwise the default handling
	    // runs.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && vixx_wb.canGoBack()) {
	      vixx_wb.goBack();
	      return true;
	    }
	    return super.onKeyDown(keyCode, event);
	  }
	 @Override
	  @SuppressLint("NewApi")
	 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
     public void toggleHideyBar(int ch) {
       int uiOptions = getWindow().getDecorView()
               .getSystemUiVisibility();
       int newUiOptions = uiOptions;

       if (Build.VERSION.SDK_INT >= 14) {
           // XOR flips each flag against the current state, so a second call with the same ch
           // brings the bars back.
           newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
       }

       if (Build.VERSION.SDK_INT >= 16) {
           newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
       }

       // ch chooses the immersive mode: 1 is plain and 2 is sticky.
       if (Build.VERSION.SDK_INT >= 18 && ch == 1) {
           newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
       }
       
       if (Build.VERSION.SDK_INT >= 18 && ch == 2) {
           newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
       }
       
       getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
   }
}
