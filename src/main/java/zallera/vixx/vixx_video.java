package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zallera.vixxtv.JsonParser;
import zallera.vixxtv.Video;
import zallera.vixxtv.VideoAdapter;

/**
 * Screen listing one playlist in pages of up to 25 entries. Each page is appended to
 * videoArrayList, and the list view gets a new adapter after every page.
 */
public class vixx_video extends Activity implements AdapterView.OnItemClickListener
{
	private ListView listVideo;
	private JsonParser parserVideo;
	private VideoAdapter videoAdapter;
	private Video vObject;
	private ArrayList<Video> videoArrayList;
	
	private String VIXXVIDEO_ID = "PLDBD28447C4BAB311"; //재생목록 ID
	private String nextPage = "";
	private int page = 1;
	private int listVisiblePosition = 0; //확장되는 list의 위치를 찾기위한 Position변수
	ProgressDialog dialog;//프리그래스바
	private Async fetch; // the page fetch last started
	private Context vixxvideo_context;
	
	//메인의 하단 메뉴바
	public LinearLayout m_b;
	public vixx_menubar m_b_skil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_videoview);
		/////하단 메뉴바시작//////////
		vixx_menubar.on_status = 5;
		// permitAll lifts every StrictMode thread check for the UI thread from API 10 on, so work
		// started from this thread is not flagged.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		    }	
		m_b = (LinearLayout)findViewById( R.id.menu_bar );
		toggleHideyBar(1);
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		li.inflate( R.layout.vixx_menubar, m_b );
		vixx_menubar listener= new vixx_menubar();
		listener.onClick(m_b);
		vixxvideo_context = this;
		/////하단 메뉴바 끝//////////////
		vObject = new Video(null, null, null);
		vObject.reset();
		page = 1;				//페이지 변경시 페이지 넘버 변경하기위한 초기화
		listVisiblePosition = 0;//Listview 특정위치로 이동목적 초기화
		dialog = new ProgressDialog(vixxvideo_context);
		dialog.setMessage(getText((R.string.dialog_txt)));
		dialog.setCancelable(true);
		listVideo = (ListView) findViewById(R.id.vixxvideo_list);
		videoArrayList = new ArrayList<Video>();
		// videoAdapter is still null here. The list gets an adapter only in onPostExecute.
		listVideo.setAdapter(videoAdapter);
		if (dialog == null || dialog.isShowing() == false) {
			dialog.show();
		}

		nextPage="";
		set_adapter_vixxvideo();
		
		listVideo.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			int scrollState_value ;//처음 시작 값은 0
			@Override
	       //SCROLL_STATE_TOUCH_SCROLL(스크롤 가능한 상태임), SCROLL_STATE_FLING(스크롤이 떨어져 움직이는 상태), SCROLL_STATE_IDLE(스크롤이 멈추어있음) 의 상태값을 가집니다.
	       public void onScrollStateChanged(AbsListView view, int scrollState)
			{  
				this.scrollState_value = scrollState;
			}
			@Override
			//onscroll 로 무한 스크롤 구현
			//view : 현제 view 객체 , firstVisibleItem : view 객체에서 보여질 첫번째 항목(item)의 index, visibleItemCount : view 객체에서 보여지는 항목수, totalItemCount : view 객체의 전체 항목수
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			{
				// scrollState_value stays 0 (idle) until the user first scrolls. Because of that,
				// the onScroll calls during the first layout start no fetch, even when the first
				// page already reaches the end.
				if((scrollState_value != 0)&& ((firstVisibleItem + visibleItemCount) == totalItemCount))
				{	
					listVisiblePosition = firstVisibleItem;
					// An empty nextPage marks the last page, and then no further page is fetched.
					if(("".compareTo(nextPage)!=0)&&(nextPage!=null)){
						set_adapter_vixxvideo();
					}
				}
			}
		});
		
		Button topbt_gl = (Button) findViewById(R.id.topbt_gallery);
		topbt_gl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent_vd = new Intent(getApplicationContext(), vixx_gallery.class);
				startActivity(intent_vd);
				// Passing zero for both animations makes the switch to the gallery instant.
				overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * Shows the dialog, builds the parser from the current nextPage and starts the fetch.
	 * parserVideo must be assigned before fetchPage because the task reads parserVideo.url.
	 */
	public void set_adapter_vixxvideo()
	{
		if ((dialog ==null) || ((dialog !=null) && (dialog.isShowing() == false))) {
			dialog.show();
		}
		parserVideo = new JsonParser(nextPage, VIXXVIDEO_ID, vixxvideo_context);
		fetchPage();
		listVideo.setOnItemClickListener(this);
		listVideo.setAdapter(videoAdapter);
	}
	
	public void fetchPage() {//(AsyncTask) 메인 스레드가 멈추지 않고 특정 작업을 비동기로 처리하는 것을 도와주기 위해 만들어진 것
		//UI 갱신이 필요하면 onPostExecute에서 처리
		// A fetch still running is cancelled: it asked for the same page, which would be added
		// twice.
		if (fetch != null) fetch.cancel(false);
		fetch = new Async();
		fetch.execute(""); //객체를 호출하고 execute()로 인해 이 객체의 onPreExcute()메소드가 호출
	}

	/**
	 * Runs on the UI thread and appends the page that Async fetched, null when the fetch failed,
	 * to videoArrayList. With page 2 and 25 items, i runs 25..49 and reads jArray 0..24. A last
	 * page of 10 items at page 3 gives i 50..59.
	 */
	public ArrayList<Video> parsingJson(JSONObject json) {
		try {
				JSONArray jArray = new JSONArray(json.getString("items"));
				try
				{
					nextPage = json.getString("nextPageToken");		//다음 페이지가 있는경우 nextPageToken을 들고 옴
					
					Log.e("test_ar", "다음페이지"+nextPage);
				}
				catch (Exception e) {nextPage = "";}//다음 페이지가 없을시 다음 페이지 변수에 빈값을 저장			
				//현재 페이지의 항목들을 리스트에 추가
				for (int i = (page - 1) * 25; i < (page) * 25 - (25 - jArray.length()); i++) 
				{
					JSONObject jSnippets = jArray.getJSONObject(i-((page-1)*25)).getJSONObject("snippet");
					String imageurl = null;
					String videoId = "";		
					// A missing thumbnail leaves imageurl null and a missing resourceId leaves
					// videoId "", yet the entry is still added. A missing title throws and stops
					// the rest of the page.
					try{imageurl = jSnippets.getJSONObject("thumbnails").getJSONObject("high").getString("url");}
					catch(Exception e){}
					try{videoId = jSnippets.getJSONObject("resourceId").getString("videoId");}
					catch(Exception e){}
					String title =jSnippets.getString("title");
					vObject = new Video(title, imageurl, videoId);	//동영상의 제목,URL, 동영상 ID를 오브젝트에 저장.
					Log.e("test_ar", "vObject = "+vObject);
					videoArrayList.add(i, vObject);				//비디오 배열 리스트에 저장
				}
				// page advances only while more pages remain, so the next call starts indexing
				// after the entries already stored.
				if(("".compareTo(nextPage)!=0)&&(nextPage!=null))
				{
					page = page+1;
				}
				
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return videoArrayList;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{

			Intent intent_main = new Intent(getApplicationContext(), VIXXActivity.class);
			startActivity(intent_main);
			overridePendingTransition(0, 0);
			finish();
			return true;
		}
		// Other keys, such as volume, keep their usual handling.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause()
	{
		// onCreate sets on_status to 5. If it holds another value at pause, this activity finishes
		// instead of staying in the back stack.
		if(vixx_menubar.on_status !=5){
			finish();
		}
		System.gc();
		super.onPause();		
	}
	@Override
	protected void onDestroy()
	{
		dialog.dismiss();
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}
	/**
	 * XOR toggles each flag, so a second call with the same ch restores the earlier state. ch 1
	 * toggles IMMERSIVE, ch 2 toggles IMMERSIVE_STICKY, and any other value toggles neither.
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void toggleHideyBar(int ch)
	{

		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		int newUiOptions = uiOptions;

		//Navigation bar option
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}

		//Status bar option
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}       
		//Immersive mode option  
		if(android.os.Build.VERSION.SDK_INT >= 18) {
			if(ch==1)
				newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
		}
		//Immersive Sticky mode option       
		if(android.os.Build.VERSION.SDK_INT >= 18) {
			if(ch==2)
				newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}
		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}
	//(AsyncTask)비동기 작업을 구현할 때 쓰레드로 구현하는 것에 비해 특장점이 많습니다. 특히 사용자(UI)와 상호작용하는 명령같은 경우 같은 기능을 구현한 Handler를 사용하는 것보다 간편하게 스레드를 관리할 수 있습니다
	public class Async extends AsyncTask<String, String, String>{
		ArrayList<Video> videolist;
		JSONObject json;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		//백그라운드 스레드에서 재생목록을 파싱
		protected String doInBackground(String... params) {
			try 
			{
				json = parserVideo.getJsonFromYoutube(parserVideo.url);
			}
			catch (Exception e) 
			{	
				// A failed fetch is only printed and leaves json null, so parsingJson adds nothing
				// and the screen stays.
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {//일반적으로 UI업데이트는 onPostexcute에서 진행한다.
			super.onPostExecute(result);
			try{
				// A new adapter replaces the old one on each page, which resets the scroll
				// position. setSelection returns to listVisiblePosition, the first visible row
				// when the fetch was triggered. The page is added here, on the UI thread.
				videolist = parsingJson(json);
				videoAdapter = new VideoAdapter(vixx_video.this, videolist, getContentResolver(), getResources());
				listVideo.setAdapter(videoAdapter);
				listVideo.setSelection(listVisiblePosition);
				listVideo.setFastScrollEnabled(true);
				dialog.dismiss();
				}
			catch(Exception e)
			{			
				//UI 갱신 중 에러는 무시
			}
		}
	}   
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// getLaunchIntentForPackage returns null when the YouTube app is not installed. The intent
		// then stays implicit, and any handler of the watch URL can open it.
		Intent installChk = getPackageManager().getLaunchIntentForPackage("com.google.android.youtube");
		vObject = videoArrayList.get(position);
		String video = vObject.getVideoId();
		
		String url = "https://www.youtube.com/watch?v="+video;
		// Entries parsed without a resourceId carry an empty videoId and are not opened.
		if(video.length()>0)//동영상 ID를 넘김
		{
			Uri uri = Uri.parse(url);
			
			Intent inFullScreenDemo=new Intent(android.content.Intent.ACTION_VIEW);
			inFullScreenDemo.setData(uri);
			if(installChk !=null){
				inFullScreenDemo.setPackage("com.google.android.youtube");
			}
			startActivity(inFullScreenDemo);
		}
	}    
		
	
}
