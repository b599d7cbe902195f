/*
 * Streams remote audio tracks listed on eight swipeable pages of a ViewFlipper, one ListView per
 * page. onCreate fills parallel file and title arrays, shows the first page's list and registers
 * the activity as the flipper's touch listener. onTouch tracks the page in count_ab and calls
 * left() or right(), which build a fresh adapter for the page now showing. Every row button built
 * in DataAdapter.getView plays its file through the single audio_play player, whose prepared
 * listener starts playback. onPause stops that player and onDestroy releases it.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements OnTouchListener so that swipes on the flipper reach onTouch.
 */
public class vixx_mediaPlayer extends Activity implements View.OnTouchListener {

	public vixx_menubar m_b_skil;

	private ViewFlipper flipper;
	/**
	 * Each digit names one track set, and the two arrays of a set are parallel: index i of
	 * fileListN is the file appended to path, and index i of fileNameN is the title shown in the
	 * row.
	 */
	private String fileName7[], fileName6[], fileName5[], fileName4[],
			fileName3[], fileName2[], fileName1[], fileName0[];
	private String fileList7[], fileList6[], fileList5[], fileList4[],
			fileList3[], fileList2[], fileList1[], fileList0[];
	/**
	 * X coordinates of the last ACTION_DOWN and ACTION_UP on the flipper; their difference decides
	 * the swipe direction.
	 */
	float xStart, xEnd;
	/**
	 * 1-based page number, starting at 1 for child 0. onTouch keeps it between 1 and the flipper's
	 * child count, and left() and right() use it to choose the track set.
	 */
	int count_ab = 1;
	/**
	 * Replaced with a fresh list and adapter on every page change.
	 */
	ArrayList<CData> alist;
	DataAdapter adapter;

	private ListView list_view7; // 일반 ListView
	private ListView list_view6; // 일반 ListView
	private ListView list_view5; // 일반 ListView
	private ListView list_view4; // 일반 ListView
	private ListView list_view3; // 일반 ListView
	private ListView list_view2; // 일반 ListView
	private ListView list_view1; // 일반 ListView
	private ListView list_view0; // 일반 ListView
	public static MediaPlayer mp;
	public static MediaPlayer mediaPlayer;
	/**
	 * The one player every row button shares, so starting a track always replaces the previous
	 * one.
	 */
	private MediaPlayer audio_play = new MediaPlayer();
	Animation anim;
	/**
	 * File name of the last track a row button asked to play; the button handler compares it with
	 * the tapped row's file to choose between pausing and switching.
	 */
	public String now_play;
	static int playmusic = 0;
	/**
	 * Container that the menu bar layout is inflated into.
	 */
	public LinearLayout m_b;
	/**
	 * Base location that each row's file name is appended to when the stream is set.
	 */
	private String path = "http://media.example/audio/";
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_mediaplayer);
		// onPause finishes the activity unless on_status still holds the 4 set here.
		vixx_menubar.on_status = 4;
		m_b = (LinearLayout) findViewById(R.id.menu_bar);	
		
		// Argument 1 adds the immersive flag to the navigation and fullscreen flags that
		// toggleHideyBar flips.
		this.toggleHideyBar(1);

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the menu bar into m_b, then passes m_b to the onClick of a new vixx_menubar.
		li.inflate(R.layout.vixx_menubar, m_b);
		vixx_menubar listener = new vixx_menubar();
		listener.onClick(m_b);				
		// A row's button prepares its stream in the background, and playback starts once it is
		// ready.
		audio_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Here mp is the callback parameter, the player that finished preparing, not the
				// static field of the same name.
				mp.start();
			}
		});
		
		// 키값 지정
		fileList7 = new String[4];
		// Each array size must equal the number of entries assigned below, or an assignment throws
		// ArrayIndexOutOfBoundsException.
		fileName7 = new String[4];

		// 키값 지정
		fileList6 = new String[7];
		fileName6 = new String[7];

		// 키값 지정
		fileList5 = new String[4];
		fileName5 = new String[4];

		// 키값 지정
		fileList4 = new String[15];
		fileName4 = new String[15];

		// 키값 지정
		fileList3 = new String[6];
		fileName3 = new String[6];

		// 키값 지정
		fileList2 = new String[3];
		fileName2 = new String[3];
		// 키값 지정
		fileList1 = new String[3];
		fileName1 = new String[3];
		// 키값 지정
		fileList0 = new String[3];
		fileName0 = new String[3];

		// 파일경로, 이름 지정
		fileList7[0] = "a42.mp3";
		// Titles can repeat across sets (set 3 index 1 and set 4 index 13 share one), but every
		// file name is distinct, and the row button and image choice key on the file name.
		fileName7[0] = "이별공식";
		fileList7[1] = "a43.mp3";
		fileName7[1] = "차가운 밤에";
		fileList7[2] = "a44.mp3";
		fileName7[2] = "Memory";
		fileList7[3] = "a45.mp3";
		fileName7[3] = "이별공식 Inst.";

		// 파일경로, 이름 지정
		fileList6[0] = "a35.wav";
		fileName6[0] = "Steel Heart";
		fileList6[1] = "a36.wav";
		fileName6[1] = "Error";
		fileList6[2] = "a37.wav";
		fileName6[2] = "After Dark";
		fileList6[3] = "a38.wav";
		fileName6[3] = "청춘이 아파";
		fileList6[4] = "a39.wav";
		fileName6[4] = "Time Machine";
		fileList6[5] = "a40.wav";
		fileName6[5] = "What U Waiting For";
		fileList6[6] = "a41.wav";
		fileName6[6] = "Error (Inst.)";

		// 파일경로, 이름 지정

		fileList5[0] = "a31.mp3";
		fileName5[0] = "기적 (ETERNITY)";
		fileList5[1] = "a32.mp3";
		fileName5[1] = "Sad Ending";
		fileList5[2] = "a33.mp3";
		fileName5[2] = "Love, LaLaLa";
		fileList5[3] = "a34.mp3";
		fileName5[3] = "기적 (ETERNITY) Inst.";

		// 파일경로, 이름 지정

		fileList4[0] = "a16.mp3";
		fileName4[0] = "VOODOO (Intro)";
		fileList4[1] = "a17.mp3";
		fileName4[1] = "저주인형";
		fileList4[2] = "a18.mp3";
		fileName4[2] = "Beautiful Killer";
		fileList4[3] = "a19.mp3";
		fileName4[3] = "Someday";
		fileList4[4] = "a20.mp3";
		fileName4[4] = "대답은 너니까";
		fileList4[5] = "a21.mp3";
		fileName4[5] = "B.O.D.Y";
		fileList4[6] = "a22.mp3";
		fileName4[6] = "Secret Night";
		fileList4[7] = "a23.mp3";
		fileName4[7] = "Say U Say Me";
		fileList4[8] = "a24.mp3";
		fileName4[8] = "오늘부터 내 여자";
		fileList4[9] = "a25.mp3";
		fileName4[9] = "태어나줘서 고마워";
		fileList4[10] = "a26.mp3";
		fileName4[10] = "SUPER HERO";
		fileList4[11] = "a27.mp3";
		fileName4[11] = "Rock Ur Body";
		fileList4[12] = "a28.mp3";
		fileName4[12] = "다칠 준비가 돼 있어 (ON AND ON)";
		fileList4[13] = "a29.mp3";
		fileName4[13] = "hyde";
		fileList4[14] = "a30.mp3";
		fileName4[14] = "저주인형 (Inst.)";

		// 파일경로, 이름 지정

		fileList3[0] = "a10.wav";
		fileName3[0] = "어둠 속을 밝혀줘";
		fileList3[1] = "a11.wav";
		fileName3[1] = "hyde";
		fileList3[2] = "a12.wav";
		fileName3[2] = "그만 버티고 (Feat. 민아 Of 걸스데이)";
		fileList3[3] = "a13.wav";
		fileName3[3] = "CHAOS";
		fileList3[4] = "a14.wav";
		fileName3[4] = "Love Letter";
		fileList3[5] = "a15.wav";
		fileName3[5] = "hyde (Instrumental)";

		// 파일경로, 이름 지정

		fileList2[0] = "a08.mp3";
		fileName2[0] = "다칠 준비가 돼 있어";
		fileList2[1] = "a09.mp3";
		fileName2[1] = "아이돌 하기 싫어";
		fileList2[2] = "a07.mp3";
		fileName2[2] = "다칠 준비가 돼 있어 (Instrumental)";

		// 파일경로, 이름 지정
		fileList1[0] = "a01.mp3";
		fileName1[0] = "Rock Ur Body";
		fileList1[1] = "a02.mp3";
		fileName1[1] = "아픈데 좋아 (UUUUU)";
		fileList1[2] = "a03.mp3";
		fileName1[2] = "Rock Ur Body (Instrumental)";

		// 파일경로, 이름 지정
		fileList0[0] = "a06.mp3";
		fileName0[0] = "SUPER HERO";
		fileList0[1] = "a04.mp3";
		fileName0[1] = "Starlight";
		fileList0[2] = "a05.mp3";
		fileName0[2] = "SUPER HERO (Instrumental)";

		// The flipper's child order must match the count_ab mapping in left() and right().
		flipper = (ViewFlipper) findViewById(R.id.mediaFlipper);
		// 터치 이벤트 등록
		flipper.setOnTouchListener(this);
		// ViewFlipper 자식 뷰 변경하기
		flipper.setDisplayedChild(0);
		// All eight ListViews are looked up once; a list gets an adapter only when its page is
		// shown.
		list_view0 = (ListView) findViewById(R.id.mListView00);
		list_view1 = (ListView) findViewById(R.id.mListView01);
		list_view2 = (ListView) findViewById(R.id.mListView02);
		list_view3 = (ListView) findViewById(R.id.mListView03);
		list_view4 = (ListView) findViewById(R.id.mListView04);
		list_view5 = (ListView) findViewById(R.id.mListView05);
		list_view6 = (ListView) findViewById(R.id.mListView06);
		list_view7 = (ListView) findViewById(R.id.mListView07);

		// ArrayList를 선언한다.
		alist = new ArrayList<CData>();
		// 인자가 두개인 Custom ArrayAdapter를 선언한다.
		adapter = new DataAdapter(this, alist);
		// ListView에 Adapter를 세팅한다.
		list_view7.setAdapter(adapter);

		// 배열수만큼 ListView에 추가한다.
		for (int i = 0; i < fileList7.length; i++) {

			// The first page shows set 7, the same set left() and right() give count_ab 1.
			adapter.add(new CData(getApplicationContext(), fileList7[i],
					fileName7[i]));
		}

	}

	/**
	 * Back finishes the activity and pauses playback; any other key returns false without calling
	 * super.onKeyDown.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// 뒤로가기 키눌리면
		case KeyEvent.KEYCODE_BACK:
			finish();			
			// finish() only schedules teardown, so the pause takes effect at once, and onPause
			// then stops the player.
			terminate();
			result = true;
			break;
		}
		return result;
	}	

	// 홈 키 누를때 (일시정지)
	protected void onPause() {
		if (vixx_menubar.on_status != 4) {
			finish();
		}
		audio_play.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// After release the field still refers to the released player, so nothing may use it past
		// this point.
		audio_play.release();
		super.onDestroy();
	}

	/**
	 * Pauses rather than stops, leaving the player able to resume; the null check guards the
	 * field.
	 */
	public void terminate() {
		if (audio_play != null) {
			audio_play.pause();
		}
	}

	/**
	 * Returns true for flipper events so that after ACTION_DOWN the flipper keeps delivering the
	 * matching ACTION_UP; events from other views return false.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = true; // 이벤트 처리여부 리턴값
		if (v == flipper) {
			// 내려가는동작
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				xStart = event.getX();
			}
			// 올라가는동작
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				xEnd = event.getX();
				// 다음화면
				if (xEnd < xStart) {
					// The bound is the flipper's child count, while left() and right() only map
					// count_ab values 1 to 8.
					if (count_ab >= flipper.getChildCount()) {
						Log.e("test_ar ", "←onTouch count_ab." + count_ab);
						Log.e("test_ar ", "←onTouch count_ab."
								+ flipper.getChildCount());
					} else {
						count_ab = count_ab + 1;
						Log.e("test_ar ", "←count_ab." + count_ab);
						right();
					}
				}
				// 이전화면
				else if (xEnd > xStart) {
					if (count_ab > 1) {
						count_ab = count_ab - 1;
						Log.e("test_ar ", "←count_ab." + count_ab);
						left();
					}
				}
				// Makes the end point the start of the next gesture, though the next ACTION_DOWN
				// overwrites it.
				xStart = xEnd;
			}
		} else
			result = false;
		return result;
	}

	/**
	 * Called after onTouch decrements count_ab, so count_ab already names the page being shown,
	 * for example going back from page 3 gives 2 and fills list_view6 with set 6.
	 */
	private void left() {
		// 화면전환 애니메이션 설정
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.appear_from_left));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.disappear_to_right));
		flipper.showPrevious(); // 이전화면 보여주기

		// ArrayList를 선언한다.
		alist = new ArrayList<CData>();
		// 인자가 두개인 Custom ArrayAdapter를 선언한다.
		adapter = new DataAdapter(this, alist);

		// Page k maps to list_view(8 - k) and set (8 - k), so 1 gives set 7 and 8 gives set 0. A
		// value outside 1 to 8 matches no case and only the flip happens.
		switch (count_ab) {
		case 1:

			// ListView에 Adapter를 세팅한다.
			list_view7.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList7.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList7[i],
						fileName7[i]));
				Log.e("test_ar ", "→1번이다.");
			}
			break;

		case 2:

			// ListView에 Adapter를 세팅한다.
			list_view6.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList6.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList6[i],
						fileName6[i]));
				Log.e("test_ar ", "→1번이다.");
			}
			break;

		case 3:

			// ListView에 Adapter를 세팅한다.
			list_view5.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList5.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList5[i],
						fileName5[i]));
				Log.e("test_ar ", "→2번이다.");
			}
			break;

		case 4:

			// ListView에 Adapter를 세팅한다.
			list_view4.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList4.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList4[i],
						fileName4[i]));
				Log.e("test_ar ", "→3번이다.");
			}
			break;

		case 5:

			// ListView에 Adapter를 세팅한다.
			list_view3.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList3.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList3[i],
						fileName3[i]));
				Log.e("test_ar ", "→4번이다.");
			}
			break;

		case 6:

			// ListView에 Adapter를 세팅한다.
			list_view2.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList2.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList2[i],
						fileName2[i]));
				Log.e("test_ar ", "→5번이다.");
			}
			break;

		case 7:

			// ListView에 Adapter를 세팅한다.
			list_view1.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList1.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList1[i],
						fileName1[i]));
				Log.e("test_ar ", "→6번이다.");
			}
			break;

		case 8:

			// ListView에 Adapter를 세팅한다.
			list_view0.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList0.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList0[i],
						fileName0[i]));
				Log.e("test_ar ", "→7번이다.");
			}
			break;
		}

	}

	/**
	 * Mirror of left() for forward swipes after onTouch increments count_ab; for example 2 becomes
	 * 3, which fills list_view5 with set 5.
	 */
	private void right() {
		// 화면전환 애니메이션 설정
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.appear_from_right));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.disappear_to_left));
		flipper.showNext(); // 다음화면 보여주기

		// ArrayList를 선언한다.
		alist = new ArrayList<CData>();
		// 인자가 두개인 Custom ArrayAdapter를 선언한다.
		adapter = new DataAdapter(this, alist);

		switch (count_ab) {
		case 1:

			// ListView에 Adapter를 세팅한다.
			list_view7.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList7.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList7[i],
						fileName7[i]));
				Log.e("test_ar ", "→1번이다.");
			}
			break;

		case 2:

			// ListView에 Adapter를 세팅한다.
			list_view6.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList6.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList6[i],
						fileName6[i]));
				Log.e("test_ar ", "→1번이다.");
			}
			break;

		case 3:

			// ListView에 Adapter를 세팅한다.
			list_view5.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList5.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList5[i],
						fileName5[i]));
				Log.e("test_ar ", "→2번이다.");
			}
			break;

		case 4:

			// ListView에 Adapter를 세팅한다.
			list_view4.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList4.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList4[i],
						fileName4[i]));
				Log.e("test_ar ", "→3번이다.");
			}
			break;

		case 5:

			// ListView에 Adapter를 세팅한다.
			list_view3.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList3.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList3[i],
						fileName3[i]));
				Log.e("test_ar ", "→4번이다.");
			}
			break;

		case 6:

			// ListView에 Adapter를 세팅한다.
			list_view2.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList2.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList2[i],
						fileName2[i]));
				Log.e("test_ar ", "→5번이다.");
			}
			break;

		case 7:

			// ListView에 Adapter를 세팅한다.
			list_view1.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList1.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList1[i],
						fileName1[i]));
				Log.e("test_ar ", "→6번이다.");
			}
			break;

		case 8:

			// ListView에 Adapter를 세팅한다.
			list_view0.setAdapter(adapter);

			// 배열수만큼 ListView에 추가한다.
			for (int i = 0; i < fileList0.length; i++) {
				adapter.add(new CData(getApplicationContext(), fileList0[i],
						fileName0[i]));
				Log.e("test_ar ", "→7번이다.");
			}
			break;
		}
	}

	/**
	 * Holds one row's file name and title; the context argument is not stored.
	 */
	class CData {
		private String m_Ffile;
		private String m_Fname;

		public CData(Context context, String c_file, String c_name) {
			m_Ffile = c_file;
			m_Fname = c_name;

		}

		public String get_File() {
			return m_Ffile;
		}

		public String get_Name() {
			return m_Fname;
		}

	}

	/**
	 * Built with resource id 0 because getView inflates music_list itself instead of using
	 * ArrayAdapter's default row.
	 */
	private class DataAdapter extends ArrayAdapter<CData> {
		private LayoutInflater mInflater;

		public DataAdapter(Context context, ArrayList<CData> object) {
			super(context, 0, object);
			// 초기화
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public View getView(int position, View v, ViewGroup parent) {
			View view = v;
			// Reuses the recycled row when one is given and inflates only when it is null.
			if (view == null) {
				view = mInflater.inflate(R.layout.music_list, null);
			}
			final CData data = getItem(position);
			if (data != null) {

				// The image is set on every call because a recycled row still shows the image of
				// its previous item.
				ImageView mImageView = (ImageView) view
						.findViewById(R.id.mimageView);
				// 이미지 변화
				if (data.get_File() == "a01.mp3" | (data.get_File() == "a02.mp3")
						| (data.get_File() == "a03.mp3")) {
					mImageView.setImageResource(R.drawable.album_img02);
				}
				// 이미지 변화
				else if (data.get_File() == "a04.mp3"
						| (data.get_File() == "a05.mp3")
						| (data.get_File() == "a06.mp3")) {
					mImageView.setImageResource(R.drawable.album_img01);
				} else if (data.get_File() == "a10.wav"
						| (data.get_File() == "a11.wav")
						| (data.get_File() == "a12.wav")
						| (data.get_File() == "a13.wav")
						| (data.get_File() == "a14.wav")
						| (data.get_File() == "a15.wav")) {
					mImageView.setImageResource(R.drawable.album_img04);
				} else if (data.get_File() == "a16.mp3"
						| (data.get_File() == "a17.mp3")
						| (data.get_File() == "a18.mp3")
						| (data.get_File() == "a19.mp3")
						| (data.get_File() == "a20.mp3")
						| (data.get_File() == "a21.mp3")
						| (data.get_File() == "a22.mp3")
						| (data.get_File() == "a23.mp3")
						| (data.get_File() == "a24.mp3")
						| (data.get_File() == "a25.mp3")
						| (data.get_File() == "a26.mp3")
						| (data.get_File() == "a27.mp3")
						| (data.get_File() == "a28.mp3")
						| (data.get_File() == "a29.mp3")
						| (data.get_File() == "a30.mp3")) {
					mImageView.setImageResource(R.drawable.album_img05);
				} else if (data.get_File() == "a31.mp3"
						| (data.get_File() == "a32.mp3")
						| (data.get_File() == "a33.mp3")
						| (data.get_File() == "a34.mp3")) {
					mImageView.setImageResource(R.drawable.album_img06);
				}

				else if (data.get_File() == "a35.wav"
						| (data.get_File() == "a36.wav")
						| (data.get_File() == "a37.wav")
						| (data.get_File() == "a38.wav")
						| (data.get_File() == "a39.wav")
						| (data.get_File() == "a40.wav")
						| (data.get_File() == "a41.wav")) {
					mImageView.setImageResource(R.drawable.album_img07);
				}

				else if (data.get_File() == "a42.mp3"
						| (data.get_File() == "a43.mp3")
						| (data.get_File() == "a44.mp3")
						| (data.get_File() == "a45.mp3")
				) {
					mImageView.setImageResource(R.drawable.album_img08);
				}

				else {
					// Files that match no group above, the a07 to a09 files of set 2, get this
					// image.
					mImageView.setImageResource(R.drawable.album_img03);
				}

				TextView tv = (TextView) view.findViewById(R.id.mtextView);
				tv.setText(data.get_Name());

				Button mButton = (Button) view.findViewById(R.id.mbutton1);
				// A new listener is attached each time the row is bound and captures this row's
				// data, so a recycled row plays its current item rather than an old one.
				mButton.setOnClickListener(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						Context context = getApplicationContext();						 
						// When VIXXActivity.online_check reports false, only the error toast is
						// shown and the player is left untouched.
						if( VIXXActivity.online_check(context) == false )
						{
							Toast.makeText(v.getContext(), getResources().getString(R.string.wifi_error),
											Toast.LENGTH_SHORT).show();
						}else{
							


							try {
								// A tap on the row whose file equals now_play while it is playing
								// pauses it. Any other tap switches to the tapped track, also one
								// whose title repeats on another album.
								if (audio_play.isPlaying()) {
									if (now_play == data.get_File()) {
										audio_play.pause();
									} else {
										now_play = data.get_File();
										audio_play.stop();
										// reset returns the player to the idle state, the only
										// state in which setDataSource is allowed, so the order
										// stop, reset, setDataSource, prepareAsync must be kept.
										audio_play.reset();
										audio_play.setDataSource(path
												+ data.get_File());

										// prepareAsync returns at once; playback begins in the
										// prepared listener set in onCreate.
										audio_play.prepareAsync();
									}
								} else {
									// This branch also covers a paused track: tapping the paused
									// row reloads its file and plays it from the start instead of
									// resuming.
									now_play = data.get_File();
									audio_play.stop();
									audio_play.reset();
									audio_play.setDataSource(path
											+ data.get_File());
									audio_play.prepareAsync();
								}
							} catch (IOException e) {
								// On an IOException the trace is printed and playback does not
								// start, but now_play already holds the new file.
								e.printStackTrace();
							}						

						}

					}
				});

			}
			return view;
		}
	}

	/**
	 * Each flag is flipped by XOR, so a second call with the same ch undoes the first. ch 1 adds
	 * the immersive flag, ch 2 the sticky immersive flag, and any other value neither. For
	 * example, on API 19 with ch 1 and none of these flags set, the result hides navigation, goes
	 * fullscreen and turns on immersive mode.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void toggleHideyBar(int ch) {
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		int newUiOptions = uiOptions;
		// Each flag is applied only from the API level where it exists, so older devices get fewer
		// flags.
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
