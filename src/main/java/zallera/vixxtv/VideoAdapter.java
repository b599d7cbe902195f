package zallera.vixxtv;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import zallera.vixx.R;

/**
 * Rows of a playlist over the caller's own list, so an add to that list and notifyDataSetChanged
 * show the new entries. Each thumbnail is fetched once off the UI thread; the placeholder shows
 * until it arrives.
 */
public class VideoAdapter extends ArrayAdapter<Video> {

	private LayoutInflater mInflater;
	private Resources res;
	// 주소별 썸네일, 받는 중이거나 받지 못한 주소는 null
	private HashMap<String, Bitmap> thumbs = new HashMap<String, Bitmap>();

	public VideoAdapter(Context context, ArrayList<Video> list, ContentResolver resolver, Resources res) {
		super(context, 0, list);
		this.res = res;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View view = v;
		if (view == null) {
			view = mInflater.inflate(R.layout.video_list, parent, false);
		}
		Video video = getItem(position);
		TextView title = (TextView) view.findViewById(R.id.video_title);
		title.setText(video.getTitle());

		ImageView thumb = (ImageView) view.findViewById(R.id.video_thumb);
		String imageurl = video.getImageurl();
		thumb.setTag(imageurl);
		Bitmap bitmap = thumbs.get(imageurl);
		if (bitmap != null) {
			thumb.setImageDrawable(new BitmapDrawable(res, bitmap));
		} else {
			thumb.setImageResource(R.drawable.video_thumb);
			if (imageurl != null && !thumbs.containsKey(imageurl)) {
				thumbs.put(imageurl, null);
				new ThumbTask(thumb, imageurl).execute();
			}
		}
		return view;
	}

	private class ThumbTask extends AsyncTask<Void, Void, Bitmap> {
		private ImageView thumb;
		private String imageurl;

		ThumbTask(ImageView thumb, String imageurl) {
			this.thumb = thumb;
			this.imageurl = imageurl;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				InputStream in = new URL(imageurl).openStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			thumbs.put(imageurl, bitmap);
			// 그 사이 다른 영상에 쓰인 행은 건드리지 않음
			if (bitmap != null && imageurl.equals(thumb.getTag())) {
				thumb.setImageDrawable(new BitmapDrawable(res, bitmap));
			}
		}
	}
}
