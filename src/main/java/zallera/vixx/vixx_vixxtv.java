package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
 * Screen with two playlist tabs. One adapter built over videoArrayList in onCreate shows each new
 * page after notifyDataSetChanged.
 */
public class vixx_vixxtv extends Activity implements AdapterView.OnItemClickListener
{
	private ListView listVideo;
	private Video vObject; //Json에서 파싱하여 받은 하나의 동영상의 정보
	private JsonParser parserVideo;		//UTUBE 재생목록 파서로서 재생목록 ID를 가지고 있음
	private VideoAdapter videoAdapter; //videoArrayList를 보여주는 어댑터
	private String VIXXTV1_ID = "PL1F0059DE54D60528"; 	//vixxTV 첫번째 플레이 리스트 ID
	private String VIXXTV2_ID = "PLaqN_01MsE_KTauQ4zKa6lW96vXnhldKf"; //vixxTV 2번째 플레이 리스트 ID
	private String nextPage = "";           //다음 페이지 변수
	private int page = 1;
	/**
	 * The initial value 2 matches the first fetch in onCreate and the styling of the tab-2 button.
	 */
	private int vixxtv_value = 2; //vixxtv의 상태에 따라 1 or 2 둘중 하나만 가짐	
	private Context vixxtv_context; // 프리그래스바를 위한 현재 Context변수	
	private ArrayList<Video> videoArrayList; //Video하나의 정보들을 배열에 집어넣음
	private Button vixxtv1,vixxtv2;   
	ProgressDialog dialog;//프리그래스바
	private Async fetch; // the page fetch last started
	
	//메인의 하단 메뉴바
	public LinearLayout m_b; //하단 메뉴바 넣을 것
	public vixx_menubar m_b_skil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_vixxtv);
		toggleHideyBar(1);
		vixx_menubar.on_status = 2; //하단메뉴바의 상태값을 지정
		/////하단 메뉴바시작//////////
		m_b = (LinearLayout)findViewById( R.id.menu_bar );
		LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		li.inflate( R.layout.vixx_menubar, m_b );
		vixx_menubar listener= new vixx_menubar();
		listener.onClick(m_b);
		vixxtv_context = this;
		/////하단 메뉴바 끝//////////////
		vObject = new Video(null, null, null);
		// The active playlist's button gets a white background, dark text and fake bold, and the
		// other button gets the inverse. Tab 2 starts as the active one.
		vixxtv1 = (Button) findViewById(R.id.bt_vixxtv1);
		vixxtv2 = (Button) findViewById(R.id.bt_vixxtv2);
		vixxtv1.setBackgroundColor(Color.parseColor("#5D5D5D"));
		vixxtv1.setTextColor(Color.parseColor("#FFFFFF"));
		vixxtv1.setPaintFlags(vixxtv1.getPaintFlags() & ~( Paint.FAKE_BOLD_TEXT_FLAG ));
		
		vixxtv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
		vixxtv2.setTextColor(Color.parseColor("#5D5D5D"));
		vixxtv2.setPaintFlags(vixxtv2.getPaintFlags() | ( Paint.FAKE_BOLD_TEXT_FLAG ));
		
		dialog = new ProgressDialog(vixxtv_context); //dialog 대화상자 dialog를 생성하면서 Context를넘겨줌
		dialog.setMessage(getText((R.string.dialog_txt))); // getText((R.string.dialog_txt))	: string.xml의 "dialog_txt" Key값을 읽어옴
		dialog.setCancelable(true);//뒤로가기버튼 취소버튼을 True시킴
		listVideo = (ListView) findViewById(R.id.vixxtv_list);
		videoArrayList = new ArrayList<Video>();
		// The adapter receives videoArrayList once. Later code only adds to or clears that list
		// and calls notifyDataSetChanged; it never assigns a new list.
		videoAdapter = new VideoAdapter(this, videoArrayList, getContentResolver(), getResources());		
		listVideo.setAdapter(videoAdapter);
		nextPage="";
		set_adapter_vixxtv2();
		
		vixxtv1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// A tab switch resets page to 1, empties the list and clears nextPage before
				// fetching. This is needed because parsingJson inserts at (page-1)*25 and needs an
				// empty list for page 1.
				vObject.reset(); //오브젝트 정보들을 초기화
				vixxtv_value = 1;		//vixxTV 상태값 1로 
				page = 1;				//페이지 다시 첫페이지로
				videoArrayList.clear();   //arraylist객체를 비어있는상태로 만듬
				videoAdapter.notifyDataSetChanged();  //videoAdapter을 새로고침
				vixxtv1.setBackgroundColor(Color.parseColor("#FFFFFF"));
				vixxtv1.setTextColor(Color.parseColor("#5D5D5D"));
				vixxtv1.setPaintFlags(vixxtv1.getPaintFlags()| ( Paint.FAKE_BOLD_TEXT_FLAG ));
				vixxtv2.setBackgroundColor(Color.parseColor("#5D5D5D"));
				vixxtv2.setTextColor(Color.parseColor("#FFFFFF"));
				vixxtv2.setPaintFlags(vixxtv2.getPaintFlags() & ~( Paint.FAKE_BOLD_TEXT_FLAG ));
				nextPage="";
				set_adapter_vixxtv1();
			}
		});
		
		vixxtv2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Same reset as the first tab, so the second playlist also starts at index 0.
				vObject.reset(); //오브젝트 정보들을 초기화
				vixxtv_value = 2;		//vixxTV 상태값 2로 
				page = 1;				//페이지 다시 첫페이지로
				videoArrayList.clear();   //arraylist객체를 비어있는상태로 만듬
				videoAdapter.notifyDataSetChanged();  //videoAdapter을 새로고침
				vixxtv1.setBackgroundColor(Color.parseColor("#5D5D5D"));
				vixxtv1.setTextColor(Color.parseColor("#FFFFFF"));
				vixxtv1.setPaintFlags(vixxtv1.getPaintFlags()& ~( Paint.FAKE_BOLD_TEXT_FLAG ));
				vixxtv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
				vixxtv2.setTextColor(Color.parseColor("#5D5D5D"));
				vixxtv2.setPaintFlags(vixxtv2.getPaintFlags() | ( Paint.FAKE_BOLD_TEXT_FLAG ));
				nextPage="";
				set_adapter_vixxtv2();
			}
		});

		//onscroll 로 무한 스크롤 구현
				//view : 현제 view 객체 , firstVisibleItem : view 객체에서 보여질 첫번째 항목(item)의 index, visibleItemCount : view 객체에서 보여지는 항목수, totalItemCount : view 객체의 전체 항목수
				listVideo.setOnScrollListener(new AbsListView.OnScrollListener()
						{
							// Armed only while the list scrolls and cleared once a fetch starts. A
							// layout after the finger lifts fetches nothing, so one drag to the end
							// loads the next page once.
							boolean ingScroll;
							@Override
				            public void onScrollStateChanged(AbsListView view, int scrollState)
						{
								ingScroll = scrollState != SCROLL_STATE_IDLE;
						}
						
							@Override
							public void onScroll(AbsListView view, int firstVisibleItem,
									int visibleItemCount, int totalItemCount)
							{
								if(ingScroll) 
								{
									if((firstVisibleItem + visibleItemCount) == totalItemCount)
									{
										if(("".compareTo(nextPage)!=0)&&(nextPage!=null))//스크롤의 마지막 지점에서 동작하고 nextpage가 존재할경우 아래의 메소드가 실행됨
										{
											Log.e("test_ar", "토큰값있으니 더불러와");
											// vixxtv_value picks which playlist the next page
											// comes from. Values other than 1 and 2 fetch nothing.
											switch (vixxtv_value)
											{
												case 1:
													set_adapter_vixxtv1();
																		break;
												case 2:
													set_adapter_vixxtv2();
																		break;
												default:
												    break;
											}
											ingScroll = false;
										}
									}

								}
}
					});
				 
	}

	/**
	 * Shows the dialog, builds the parser from the current nextPage and starts the fetch.
	 * parserVideo must be set before fetchPage because the task reads parserVideo.url.
	 */
	private void set_adapter_vixxtv2()
	{
		if ((dialog ==null) || ((dialog !=null) && (dialog.isShowing() == false))) {
			dialog.show();
		}
		parserVideo = new JsonParser(nextPage, VIXXTV2_ID, vixxtv_context); //다음페이지로의 이동을 위한 nextPage와 vixxtv2의 재생목록 ID로 파서 생성
		fetchPage();
		listVideo.setOnItemClickListener(this);
	}
	
	private void set_adapter_vixxtv1()
	{
		if ((dialog ==null) || ((dialog !=null) && (dialog.isShowing() == false))) {
			dialog.show();
		}
		parserVideo = new JsonParser(nextPage, VIXXTV1_ID, vixxtv_context);
		fetchPage();
		listVideo.setOnItemClickListener(this);
	}

	public void fetchPage() {//(AsyncTask) 메인 스레드가 멈추지 않고 특정 작업을 비동기로 처리하는 것을 도와주기 위해 만들어진 것
		//UI 갱신이 필요하면 onPostExecute에서 처리
		// A fetch still running is cancelled: its page, asked for before a tab switch or another
		// drag, would land in the wrong playlist or twice.
		if (fetch != null) fetch.cancel(false);
		fetch = new Async();
		fetch.execute(""); //객체를 호출하고 execute()로 인해 이 객체의 onPreExcute()메소드가 호출
	}

	/**
	 * Runs on the UI thread with the page that Async fetched, null when the fetch failed, and
	 * returns videoArrayList, holding whatever entries were added before any error. With page 2
	 * and 25 items, i runs 25..49 and reads jArray 0..24. A last page of 10 items at page 3 gives
	 * i 50..59.
	 */
	public ArrayList<Video> parsingJson(JSONObject json) { //재생목록 응답 json 오브젝트
		try
		{
			Log.e("test_ar", "parsingJson 갑시다");
			JSONArray jArray;			//Json 오브젝트의 하위 배열
			
				try
				{//items라는 json array객체의 값을 읽어 json array객체(items변수)에 저장
					jArray = new JSONArray(json.getString("items"));
					try
					{
						nextPage = json.getString("nextPageToken");		//다음 페이지가 있는경우 nextPageToken을 들고 옴
					}
					catch (Exception e) { //nextPage Token이 없을때 조건부 처리
						Log.e("test_ar", "nextPage없나봄 = "+ e);
						nextPage = "";//다음 페이지가 없을시 다음 페이지 변수에 빈값을 저장				
					}
					
					Log.e("test_ar", "jArray.length() = "+jArray.length());
					Log.e("test_ar", "nextPage = "+nextPage);
									
					//현재 페이지의 항목들을 리스트에 추가
					for (int i = (page - 1) * 25; i < (page) * 25 - (25 - jArray.length()); i++) 
					{
						JSONObject jSnippets = jArray.getJSONObject(i-((page-1)*25)).getJSONObject("snippet"); //동영상의 snippet 정보를 json객체에 저장
						String imageurl = null;
						String videoId = "";
						// A missing thumbnail leaves imageurl null and a missing resourceId leaves
						// videoId "", but the entry is still added. A missing title throws and
						// ends the page.
						try{	imageurl = jSnippets.getJSONObject("thumbnails").getJSONObject("high").getString("url");}
						catch(Exception e){}
						try{	videoId = jSnippets.getJSONObject("resourceId").getString("videoId");}
						catch(Exception e){}
						String title =jSnippets.getString("title");
						vObject = new Video(title, imageurl, videoId);	//동영상의 제목,URL, 동영상 ID를 오브젝트에 저장.
						Log.e("test_ar", "vObject = "+vObject);
						videoArrayList.add(i, vObject);				//비디오 배열 리스트에 저장
					}
					// page advances only while a nextPageToken exists. An empty nextPage also
					// stops the scroll listener from fetching.
					if(("".compareTo(nextPage)!=0)&&(nextPage!=null))
					{
						page = page+1;
					}
				} 
				catch (Exception e) //JsonArray 에러시
				{
					e.printStackTrace();
				}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return videoArrayList;
	}
	@Override
	protected void onDestroy()
	{
		dialog.dismiss();
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();		
		// onCreate sets on_status to 2. If it holds another value at pause, this activity
		// finishes.
		if(vixx_menubar.on_status !=2){
			finish();	
		}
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
				// getJsonFromYoutube 메소드로 재생목록 정보를 json객체로 받아옴
				json = parserVideo.getJsonFromYoutube(parserVideo.url);
			}
			catch (Exception e) 
			{
				Log.e("test_ar", "doInBackground_캐치캐치 e = "+ e);
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {//일반적으로 UI업데이트는 onPostexcute에서 진행한다.
			super.onPostExecute(result);
			try{
				// The page is added here, on the UI thread, and the adapter, built over
				// videoArrayList in onCreate, is notified.
				videolist = parsingJson(json);
				Log.e("test_ar", "onPostExecute_videolist = "+videolist.size());
				listVideo.setFastScrollEnabled(true);
				videoAdapter.notifyDataSetChanged();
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
			Intent inFullScreenDemo = new Intent(android.content.Intent.ACTION_VIEW);
			inFullScreenDemo.setData(uri);
			if(installChk !=null){
				inFullScreenDemo.setPackage("com.google.android.youtube");
			}
			startActivity(inFullScreenDemo);
		}
	}
}
