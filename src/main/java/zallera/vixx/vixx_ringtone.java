/*
 * Lists preview clips for the current locale, streams a chosen clip from the r_path base, and sets
 * a clip as the phone's ringtone, alarm or notification sound. onCreate fills two index-paired
 * arrays of file names and display strings (55 for ko_KR, 18 otherwise) and turns each pair into a
 * CData row of DataAdapter. A row's first button drives the shared MediaPlayer audio_play, with
 * now_play recording the last clip started. Its second button opens Dialog_select, which picks a
 * mode from the file name and calls Copy; Copy copies the file through CopyOp and hands it to
 * setting, which registers it in MediaStore and makes it the default. The file-name groups that
 * choose the mode in Dialog_select also choose the row label in getView, so the two lists must be
 * changed together.
 */
package zallera.vixx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import zallera.filecopy.CopyOp;

public class vixx_ringtone extends Activity {

	/**
	 * Button of the most recently built dialog; each call to Dialog_select overwrites it.
	 */
	private Button dButton;
	/**
	 * Clip file names, paired by index with fileName; the loop at the end of onCreate reads
	 * fileName[i] for each i of fileList, so both arrays must have the same length.
	 */
	private String[] fileList;
	private String[] fileName;

	private ListView list_view;
	private CopyOp mCp;
	ArrayList<CData> alist;
	DataAdapter adapter;

	/**
	 * One player shared by every row, created with the activity; onPause stops it and onDestroy
	 * releases it.
	 */
	private MediaPlayer audio_play = new MediaPlayer();
	/**
	 * Each row's file name is appended to this base to form the stream address passed to
	 * setDataSource.
	 */
	private String r_path = "http://ringtones.example/vixx/";

	public LinearLayout m_b;
	public vixx_menubar m_b_skil;
	public Context mcontext;
	ImageView img_new;
	/**
	 * Display name of the clip last started; the play handler compares it by reference to tell a
	 * second tap on the same row from a tap on a different row.
	 */
	public String now_play;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vixx_ringtone);
		// Status 6 marks this screen; onPause finishes the activity if the value has since
		// changed.
		vixx_menubar.on_status = 6;

		m_b = (LinearLayout) findViewById(R.id.menu_bar); // 인클루드 한 메뉴바를 불러옴
		this.toggleHideyBar(1);

		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The menu bar layout is inflated into the included container before that container is
		// passed to vixx_menubar.onClick.
		li.inflate(R.layout.vixx_menubar, m_b);
		vixx_menubar listener = new vixx_menubar();
		listener.onClick(m_b);

		// permitAll lets the set dialog download its clip on the main thread without a StrictMode
		// violation.
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Calling equals on the literal means a null splash_screen.locale gives false and falls
		// through to the 18-clip list instead of throwing.
		if ("ko_KR".equals(splash_screen.locale)) {
			// Clips 38 to 55 come first, then 01 to 37; fileName uses the same order, so index 0
			// pairs "w38.mp3" with ringtone38 and index 18 pairs "w01.mp3" with ringtone1.
			fileList = new String[] { "w38.mp3", "w39.mp3", "w40.mp3", "w41.mp3",
					"w42.mp3", "w43.mp3", "w44.mp3", "w45.mp3", "w46.mp3",
					"w47.mp3", "w48.mp3", "w49.mp3", "w50.mp3", "w51.mp3",
					"w52.mp3", "w53.mp3", "w54.mp3", "w55.mp3", "w01.mp3",
					"w02.mp3", "w03.mp3", "w04.mp3", "w05.mp3", "w06.mp3",
					"w07.mp3", "w08.mp3", "w09.mp3", "w10.mp3", "w11.mp3",
					"w12.mp3", "w13.mp3", "w14.mp3", "w15.mp3", "w16.mp3",
					"w17.mp3", "w18.mp3", "w19.wav", "w20.wav", "w21.wav", "w22.wav", "w23.wav",
					"w24.wav", "w25.wav", "w26.wav", "w27.wav", "w28.wav", "w29.wav",
					"w30.wav", "w31.wav", "w32.wav", "w33.wav", "w34.wav", "w35.wav",
					"w36.wav", "w37.wav" };

			fileName = new String[] { getResources().getString(R.string.ringtone38),
					getResources().getString(R.string.ringtone39),
					getResources().getString(R.string.ringtone40),
					getResources().getString(R.string.ringtone41),
					getResources().getString(R.string.ringtone42),
					getResources().getString(R.string.ringtone43),
					getResources().getString(R.string.ringtone44),
					getResources().getString(R.string.ringtone45),
					getResources().getString(R.string.ringtone46),
					getResources().getString(R.string.ringtone47),
					getResources().getString(R.string.ringtone48),
					getResources().getString(R.string.ringtone49),
					getResources().getString(R.string.ringtone50),
					getResources().getString(R.string.ringtone51),
					getResources().getString(R.string.ringtone52),
					getResources().getString(R.string.ringtone53),
					getResources().getString(R.string.ringtone54),
					getResources().getString(R.string.ringtone55),
					getResources().getString(R.string.ringtone1),
					getResources().getString(R.string.ringtone2),
					getResources().getString(R.string.ringtone3),
					getResources().getString(R.string.ringtone4),
					getResources().getString(R.string.ringtone5),
					getResources().getString(R.string.ringtone6),
					getResources().getString(R.string.ringtone7),
					getResources().getString(R.string.ringtone8),
					getResources().getString(R.string.ringtone9),
					getResources().getString(R.string.ringtone10),
					getResources().getString(R.string.ringtone11),
					getResources().getString(R.string.ringtone12),
					getResources().getString(R.string.ringtone13),
					getResources().getString(R.string.ringtone14),
					getResources().getString(R.string.ringtone15),
					getResources().getString(R.string.ringtone16),
					getResources().getString(R.string.ringtone17),
					getResources().getString(R.string.ringtone18),
					getResources().getString(R.string.ringtone19),
					getResources().getString(R.string.ringtone20),
					getResources().getString(R.string.ringtone21),
					getResources().getString(R.string.ringtone22),
					getResources().getString(R.string.ringtone23),
					getResources().getString(R.string.ringtone24),
					getResources().getString(R.string.ringtone25),
					getResources().getString(R.string.ringtone26),
					getResources().getString(R.string.ringtone27),
					getResources().getString(R.string.ringtone28),
					getResources().getString(R.string.ringtone29),
					getResources().getString(R.string.ringtone30),
					getResources().getString(R.string.ringtone31),
					getResources().getString(R.string.ringtone32),
					getResources().getString(R.string.ringtone33),
					getResources().getString(R.string.ringtone34),
					getResources().getString(R.string.ringtone35),
					getResources().getString(R.string.ringtone36),
					getResources().getString(R.string.ringtone37)};

		} else {
			// The m clips reuse string ids ringtone1 to ringtone18 as their display names, paired
			// in order, so "m01.wav" shows ringtone1.
			fileList = new String[] { "m01.wav", "m02.wav",
					"m03.wav", "m04.wav", "m05.wav", "m06.wav", "m07.wav",
					"m08.wav", "m09.wav", "m10.wav", "m11.wav",
					"m12.wav", "m13.wav", "m14.wav", "m15.wav", "m16.wav",
					"m17.wav", "m18.wav" };

			fileName = new String[] { getResources().getString(R.string.ringtone1),
					getResources().getString(R.string.ringtone2),
					getResources().getString(R.string.ringtone3),
					getResources().getString(R.string.ringtone4),
					getResources().getString(R.string.ringtone5),
					getResources().getString(R.string.ringtone6),
					getResources().getString(R.string.ringtone7),
					getResources().getString(R.string.ringtone8),
					getResources().getString(R.string.ringtone9),
					getResources().getString(R.string.ringtone10),
					getResources().getString(R.string.ringtone11),
					getResources().getString(R.string.ringtone12),
					getResources().getString(R.string.ringtone13),
					getResources().getString(R.string.ringtone14),
					getResources().getString(R.string.ringtone15),
					getResources().getString(R.string.ringtone16),
					getResources().getString(R.string.ringtone17),
					getResources().getString(R.string.ringtone18)};

		}

		// Used only by Copy to place the chosen clip in the sound folder.
		mCp = new CopyOp();
		// The play button prepares its stream in the background, and playback starts once it is
		// ready.
		audio_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});

		list_view = (ListView) findViewById(R.id.listView1);
		alist = new ArrayList<CData>();
		adapter = new DataAdapter(this, alist);
		list_view.setAdapter(adapter);

		// One row per file; adding through the adapter also refreshes the list view.
		for (int i = 0; i < fileList.length; i++)
			adapter.add(new CData(getApplicationContext(), fileList[i], fileName[i]));

	}

	/**
	 * Picks a folder under external storage for the mode, copies fname there, and calls setting
	 * only if the file then exists. For example, fname "w07.mp3" with mode "Ringtone" checks and
	 * registers <external storage>/media/audio/ringtones/w07.mp3.
	 */
	private void Copy(String fname, String name, String mode)
	{
		String ringtone_path = null;

		// Mode is compared by identity. That works because every caller passes one of these three
		// literals. For any other mode, ringtone_path stays null, and nothing is copied or set.
		if (mode == "Ringtone") {
			ringtone_path = Environment.getExternalStorageDirectory().toString()
			+ "/media/audio/ringtones/";
			// A failed copy leaves no file, and then nothing is registered below.
			try {
				mCp.copy(ringtone_path,fname, vixx_ringtone.this);
			} catch (Exception e) {
			}
		}

		if (mode == "Alarm") {
			ringtone_path = Environment.getExternalStorageDirectory().toString()
			+ "/media/audio/alarms/";
			try {
				mCp.copy(ringtone_path,fname, vixx_ringtone.this);
			} catch (Exception e) {
			}
		}

		if (mode == "Notification") {
			ringtone_path = Environment.getExternalStorageDirectory().toString()
			+ "/media/audio/notifications/";
			try {
				mCp.copy(ringtone_path,fname, vixx_ringtone.this);
			} catch (Exception e) {
			}
		}

		// Because copy exceptions are swallowed, this existence check is the only test of success;
		// a file left there by an earlier copy also passes it.
		if (!new File(ringtone_path + fname).exists()) {
			Toast.makeText(vixx_ringtone.this, name + " " + mode + " "
					+ getString(R.string.setting_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		setting(fname, name, ringtone_path, mode);
	}

	/**
	 * Builds a dialog, without showing it, that holds the clip name padded with two spaces on each
	 * side and a single button; the caller calls show.
	 */
	private Dialog Dialog_select(final String fname, final String name) {
		LayoutInflater factory = LayoutInflater.from(this);

		final View textEntryView = factory.inflate(R.layout.alert_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(this).setView(
				textEntryView).create();

		TextView dtextView = (TextView) textEntryView
				.findViewById(R.id.textViewDA);
		dtextView.setText("  " + name + "  ");

		dButton = (Button) textEntryView.findViewById(R.id.buttonDA);

		dButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The reference comparisons hold because fname comes from the fileList literals,
				// and the language interns equal string literals into one instance. The single |
				// evaluates every comparison. This first group, w01–w06, w19–w24 and w44–w49, sets
				// a notification sound.
				if((fname == "w01.mp3")|(fname == "w02.mp3")|(fname == "w03.mp3")|(fname == "w04.mp3")
						|(fname == "w05.mp3")|(fname == "w06.mp3")|(fname == "w19.wav")|(fname == "w20.wav")
						|(fname == "w21.wav")|(fname == "w22.wav")|(fname == "w23.wav")|(fname == "w24.wav")
							|(fname == "w44.mp3")|(fname == "w45.mp3")|(fname == "w46.mp3")|(fname == "w47.mp3")
						|(fname == "w48.mp3")|(fname == "w49.mp3"))
				{
					Copy(fname, name,"Notification");
				}else if((fname == "w07.mp3")|(fname == "w08.mp3")|(fname == "w09.mp3")|(fname == "w10.mp3")
						|(fname == "w11.mp3")|(fname == "w12.mp3")|(fname == "w25.wav")|(fname == "w26.wav")
						|(fname == "w27.wav")|(fname == "w28.wav")|(fname == "w29.wav")|(fname == "w30.wav")
							|(fname == "w50.mp3")|(fname == "w51.mp3")|(fname == "w52.mp3")|(fname == "w53.mp3")
						|(fname == "w54.mp3")|(fname == "w55.mp3"))
				{
					// Ringtone group: w07–w12, w25–w30 and w50–w55, eighteen files.
					Copy(fname, name, "Ringtone");
				}else if((fname == "w13.mp3")|(fname == "w14.mp3")|(fname == "w15.mp3")|(fname == "w16.mp3")
						|(fname == "w17.mp3")|(fname == "w18.mp3")|(fname == "w31.wav")|(fname == "w32.wav")
						|(fname == "w33.wav")|(fname == "w34.wav")|(fname == "w35.wav")|(fname == "w36.wav")
							|(fname == "w37.wav")|(fname == "w38.mp3")|(fname == "w39.mp3")|(fname == "w40.mp3")
						|(fname == "w41.mp3")|(fname == "w42.mp3")|(fname == "w43.mp3"))
				{
					// Alarm group: w13–w18, w31–w37 and w38–w43, nineteen files; with the two
					// groups above, this covers all 55 ko_KR files exactly once.
					Copy(fname, name, "Alarm");
				}else if((fname == "m01.wav")|(fname == "m02.wav")|(fname == "m03.wav")|(fname == "m04.wav")
						|(fname == "m05.wav")|(fname == "m06.wav"))
				{
					// The 18-clip list splits into three groups of six: m01–m06 notification,
					// m07–m12 ringtone, m13–m18 alarm.
					Copy(fname, name,"Notification");
				}else if((fname == "m07.wav")|(fname == "m08.wav")|(fname == "m09.wav")|(fname == "m10.wav")
						|(fname == "m11.wav")|(fname == "m12.wav"))
				{
					Copy(fname, name, "Ringtone");
				}else if((fname == "m13.wav")|(fname == "m14.wav")|(fname == "m15.wav")|(fname == "m16.wav")
						|(fname == "m17.wav")|(fname == "m18.wav"))
				{
					Copy(fname, name, "Alarm");
				}
				// Runs whether or not a group matched, after any toast from Copy has been queued.
				dialog.dismiss();
			}

		});
		return dialog;
	}

	/**
	 * For each of the three modes, builds a MediaStore row holding the file path, that mode's flag
	 * and the title, then makes the inserted row's URI the system default for the matching
	 * RingtoneManager type.
	 */
	private void setting(String fname, String name, String path, String mode) {

		String sPath = path + fname;

	if (mode == "Ringtone") {
		File file1 = new File(sPath);

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file1.getAbsolutePath());
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.MediaColumns.TITLE, name);

		Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(file1.getAbsolutePath());

		// Deleting any existing row with the same DATA path before the insert stops repeated
		// settings of one clip from piling up duplicate media rows.
		this.getContentResolver().delete(uri1, MediaStore.MediaColumns.DATA + "=?", new String[] { file1.getAbsolutePath() });
		// The URI returned by insert is what becomes the default sound on the next line.
		Uri newUri = this.getContentResolver().insert(uri1, values);

		RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);

		} else if (mode == "Alarm") {
		File file1 = new File(sPath);

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file1.getAbsolutePath());
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.MediaColumns.TITLE, name);

		Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(file1.getAbsolutePath());

		this.getContentResolver().delete(uri1, MediaStore.MediaColumns.DATA + "=?", new String[] { file1.getAbsolutePath() });
		Uri newUri = this.getContentResolver().insert(uri1, values);

		RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM, newUri);

		} else if (mode == "Notification") {
		File file1 = new File(sPath);

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file1.getAbsolutePath());
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.MediaColumns.TITLE,name);

		Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(file1.getAbsolutePath());

		this.getContentResolver().delete(uri1, MediaStore.MediaColumns.DATA + "=?", new String[] { file1.getAbsolutePath() });
		Uri newUri = this.getContentResolver().insert(uri1, values);

		RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, newUri);

		}
		// The message is name, mode and the completion string, for example the clip name followed
		// by "Alarm" and setting_complete.
		Toast.makeText(
				vixx_ringtone.this,
				name + " " + mode + " " + getString(R.string.setting_complete),
		Toast.LENGTH_SHORT).show();
	}

	/**
	 * Holds one row's clip file name and display name; the Context argument is not kept.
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
	 * Passes 0 as the layout resource because getView inflates ringtone_list itself.
	 */
	private class DataAdapter extends ArrayAdapter<CData> {
		private LayoutInflater mInflater;

		public DataAdapter(Context context, ArrayList<CData> object) {
			super(context, 0, object);
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View view = null;

			// A recycled row is reused, and a new row is inflated only when none is given.
			if (v == null)
				view = mInflater.inflate(R.layout.ringtone_list, null);
			else
				view = v;

			final CData data = getItem(position);

			if (data != null) {
				final TextView tv = (TextView) view.findViewById(R.id.rtextView);
				Button rBtn1 = (Button) view.findViewById(R.id.rbutton1);
				// Listeners are attached on every bind because a recycled view may have shown
				// another row; each listener captures this row's data.
				rBtn1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Context context=getApplicationContext();
						// Offline, only the wifi_error toast is shown and the player is left
						// untouched.
						boolean online_status=VIXXActivity.online_check(context);
						if(!online_status){
							Toast.makeText(
									v.getContext(),
									getResources().getString(R.string.wifi_error),
									Toast.LENGTH_SHORT).show();
						}
						else{
							// prepareAsync buffers the http stream off the UI thread, and the
							// prepared listener starts it. Only IOException is caught here.
							try {

								// A tap on the row that is playing pauses it, and a tap on any
								// other row switches clips. When nothing is playing, including
								// after a pause, the tap restarts the clip from the beginning and
								// does not resume it.
								if (audio_play.isPlaying()) {
									if (now_play == data.get_Name()) {
										audio_play.pause();
									} else {
										now_play = data.get_Name();
										// stop and then reset return the player to its idle state,
										// the only state in which MediaPlayer accepts
										// setDataSource.
										audio_play.stop();
										audio_play.reset();
										audio_play.setDataSource(r_path + data.get_File());
										audio_play.prepareAsync();
									}
								} else {
									now_play = data.get_Name();
									audio_play.stop();
									audio_play.reset();
									audio_play.setDataSource(r_path + data.get_File());
									audio_play.prepareAsync();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				});

				Button rBtn2 = (Button) view.findViewById(R.id.rbutton2);
				rBtn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Dialog_select(data.get_File(), data.get_Name()).show();
					}
				});

				// The label prefix follows the same groups as Dialog_select, so "w44.mp3" is shown
				// with setting_sms and is set as a notification sound.
				if((data.get_File() == "w01.mp3")|(data.get_File() == "w02.mp3")|(data.get_File() == "w03.mp3")|(data.get_File() == "w04.mp3")
						|(data.get_File() == "w05.mp3")|(data.get_File() == "w06.mp3")|(data.get_File() == "w19.wav")|(data.get_File() == "w20.wav")
						|(data.get_File() == "w21.wav")|(data.get_File() == "w22.wav")|(data.get_File() == "w23.wav")|(data.get_File() == "w24.wav")
						|(data.get_File() == "w44.mp3")|(data.get_File() == "w45.mp3")|(data.get_File() == "w46.mp3")|(data.get_File() == "w47.mp3")
						|(data.get_File() == "w48.mp3")|(data.get_File() == "w49.mp3"))
				{
					tv.setText(getResources().getString(R.string.setting_sms) + data.get_Name());
				}else if((data.get_File() == "w07.mp3")|(data.get_File() == "w08.mp3")|(data.get_File() == "w09.mp3")|(data.get_File() == "w10.mp3")
						|(data.get_File() == "w11.mp3")|(data.get_File() == "w12.mp3")|(data.get_File() == "w25.wav")|(data.get_File() == "w26.wav")
						|(data.get_File() == "w27.wav")|(data.get_File() == "w28.wav")|(data.get_File() == "w29.wav")|(data.get_File() == "w30.wav")
						|(data.get_File() == "w50.mp3")|(data.get_File() == "w51.mp3")|(data.get_File() == "w52.mp3")|(data.get_File() == "w53.mp3")
						|(data.get_File() == "w54.mp3")|(data.get_File() == "w55.mp3"))
				{
					// Ringtone-group files get the setting_bell prefix.
					tv.setText(getResources().getString(R.string.setting_bell) + data.get_Name());
				}else if((data.get_File() == "w13.mp3")|(data.get_File() == "w14.mp3")|(data.get_File() == "w15.mp3")|(data.get_File() == "w16.mp3")
						|(data.get_File() == "w17.mp3")|(data.get_File() == "w18.mp3")|(data.get_File() == "w31.wav")|(data.get_File() == "w32.wav")
						|(data.get_File() == "w33.wav")|(data.get_File() == "w34.wav")|(data.get_File() == "w35.wav")|(data.get_File() == "w36.wav")
						|(data.get_File() == "w37.wav")|(data.get_File() == "w38.mp3")|(data.get_File() == "w39.mp3")|(data.get_File() == "w40.mp3")
						|(data.get_File() == "w41.mp3")|(data.get_File() == "w42.mp3")|(data.get_File() == "w43.mp3"))
				{
					// Alarm-group files get the setting_alarm prefix.
					tv.setText(getResources().getString(R.string.setting_alarm) + data.get_Name());
				}else if((data.get_File() == "m01.wav")|(data.get_File() == "m02.wav")|(data.get_File() == "m03.wav")|(data.get_File() == "m04.wav")
						|(data.get_File() == "m05.wav")|(data.get_File() == "m06.wav"))
				{
					tv.setText(getResources().getString(R.string.setting_sms) + data.get_Name());
				}else if((data.get_File() == "m07.wav")|(data.get_File() == "m08.wav")|(data.get_File() == "m09.wav")|(data.get_File() == "m10.wav")
						|(data.get_File() == "m11.wav")|(data.get_File() == "m12.wav"))
				{
					tv.setText(getResources().getString(R.string.setting_bell) + data.get_Name());
				}else if((data.get_File() == "m13.wav")|(data.get_File() == "m14.wav")|(data.get_File() == "m15.wav")|(data.get_File() == "m16.wav")
						|(data.get_File() == "m17.wav")|(data.get_File() == "m18.wav"))
				{
					tv.setText(getResources().getString(R.string.setting_alarm) + data.get_Name());
				}
			}
			return view;
		}

	}

	@Override
	protected void onPause() {
		// onCreate set the status to 6, so a different value here means the menu bar has moved on,
		// and this screen closes itself.
		if (vixx_menubar.on_status != 6)
			finish();
		// Stops the preview on every pause so that playback does not continue once the screen is
		// left.
		audio_play.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// After release, the player cannot be used again; this activity instance makes no further
		// playback calls.
		audio_play.release();
		super.onDestroy();
	}

	/**
	 * Pauses without a reset, so isPlaying becomes false and the next row tap starts its clip
	 * again from the beginning.
	 */
	public void terminate() {
		if (audio_play != null) {
			audio_play.pause();
		}
	}

	/**
	 * Each flag is XOR-toggled, so a second call with the same ch restores the previous state. For
	 * example, on API 19 with no flags set and ch 1, HIDE_NAVIGATION, FULLSCREEN and IMMERSIVE all
	 * end up set. A ch other than 1 or 2 toggles only the first two flags.
	 */
	@SuppressLint("NewApi")
	@TargetApi(11)
	public void toggleHideyBar(int ch) {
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
