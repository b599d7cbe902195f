/*
 * Shows a grid of gallery images below an inflated menu bar, with a top button that opens the
 * video screen only when online_check reports a connection. The adapter is rebuilt in every
 * onResume and recycled in onPause and onDestroy. onPause also finishes the activity, so coming
 * back always goes through onCreate again. Tapping a cell opens the image detail screen with the
 * cell position as an extra.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import zallera.Adapter.ImageAdapter_gallery;

public class vixx_gallery extends Activity {
	
	GridView gridview1;
	int screenWidth;
	private ImageAdapter_gallery imageAdapter;
	public static int cellSize;
	public LinearLayout m_b;
	public vixx_menubar m_b_skil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_galleryview);
		// Static status shared with vixx_menubar. It is set before the menu bar is inflated and
		// wired.
		vixx_menubar.on_status = 5;
		m_b = (LinearLayout) findViewById(R.id.menu_bar);
		toggleHideyBar(1);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.vixx_menubar, m_b);	
		vixx_menubar listener = new vixx_menubar();
		// onClick is called directly with the menu container, not from a tap.
		listener.onClick(m_b);
		
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		// Integer division by 4 rounds down, so a 1080 px wide screen gives 270. The field is
		// static, so it holds the value from the most recent onCreate.
		cellSize = screenWidth / 4;
		gridview1 = (GridView) findViewById(R.id.gridview_gallery);
		
		Button topbt_vd = (Button) this.findViewById(R.id.topbt_video);
		topbt_vd.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Context context = getApplicationContext();
				boolean online_chk = VIXXActivity.online_check(context);
				if(online_chk == false){
					Toast.makeText(v.getContext(), getResources().getString(R.string.wifi_error),Toast.LENGTH_SHORT).show();
					
				}else{
					Intent intent_vd = new Intent(getApplicationContext(), vixx_video.class);
					startActivity(intent_vd);
					overridePendingTransition(0, 0);
				}
			}
		});

		
	}
	
	protected void onResume() {
		super.onResume();

		imageAdapter = new ImageAdapter_gallery(getApplicationContext());
		
		gridview1.setAdapter(imageAdapter);
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v, int position,long id) {
				Intent intent_gg= new Intent(getApplicationContext(), vixx_gallery_ImageDetail.class);		
				// The position is sent as a String, so the detail screen has to read it back as a
				// string extra.
				intent_gg.putExtra("pos", ""+position);
				startActivity(intent_gg);
			}
		});
	}
	
	@Override
	protected void onPause() {		
		if (imageAdapter != null) {
			imageAdapter.recycle();
		}
		// Finishing on every pause means this screen never stays in the back stack once left.
		finish();
		System.gc();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		
		if (imageAdapter != null) {
			imageAdapter.recycle();
		}
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();		
		super.onDestroy();
	}
	
	@SuppressLint("NewApi")
	@TargetApi(11)
	public void toggleHideyBar(int ch) {
		// Same XOR toggling as the camera screen: calling it twice with the same argument undoes
		// the first call.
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
