/*
 * Supplies the ten photo drawables to a grid, one square ImageView per position, and keeps a weak
 * handle on each ImageView it creates so that recycle() can later pass every one of them to
 * RecycleUtils. getView builds a view only when the grid offers none to reuse. A reused view keeps
 * its size and scale type and only gets the new photo.
 */
package zallera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zallera.vixx.R;
import zallera.vixx.RecycleUtils;
import zallera.vixx.vixx_gallery;

/**
 * The gallery's photos for the GridView, each cell vixx_gallery.cellSize pixels square. recycle()
 * clears every view it handed out.
 */
public class ImageAdapter_gallery extends BaseAdapter {

	private Context mContext;

	public Integer[] mThumbIds1 = {
			R.drawable.photo01,
			R.drawable.photo02,
			R.drawable.photo03,
			R.drawable.photo04,
			R.drawable.photo05,
			R.drawable.photo06,
			R.drawable.photo07,
			R.drawable.photo08,
			R.drawable.photo09,
			R.drawable.photo10
	};

	/**
	 * Weak references let the adapter list the cells it created without keeping them alive; get()
	 * returns null for a cell that has already been collected.
	 */
	private List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();

	public ImageAdapter_gallery(Context c) {
		mContext = c;
	}

	public int getCount() {
		return mThumbIds1.length;
	}

	public Object getItem(int position) {
		return mThumbIds1[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new AbsListView.LayoutParams(vixx_gallery.cellSize, vixx_gallery.cellSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Only newly created views are recorded, so each view is listed once however often the
			// grid reuses it.
			mRecycleList.add(new WeakReference<View>(imageView));
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(mThumbIds1[position]);
		return imageView;
	}

	public void recycle() {
		for (WeakReference<View> ref : mRecycleList) {
			// A collected view yields null from get(), and that null is passed on as it is.
			RecycleUtils.recursiveRecycle(ref.get());
		}
	}
}
