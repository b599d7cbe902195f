package zallera.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import zallera.vixx.R;

/**
 * The six members for the pose Gallery, in poseSelection's order, so a position is the
 * selectMember index. Each image is dp x dp pixels.
 */
public class ImageAdapter1 extends BaseAdapter {

	private Context mContext;
	private int dp;

	private Integer[] mThumbIds = {
			R.drawable.ken01,
			R.drawable.leo01,
			R.drawable.n01,
			R.drawable.ravi01,
			R.drawable.hyuk01,
			R.drawable.hongbin01
	};

	public ImageAdapter1(Context c, int dp) {
		mContext = c;
		this.dp = dp;
	}

	public int getCount() {
		return mThumbIds.length;
	}

	public Object getItem(int position) {
		return mThumbIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(mContext);
		imageView.setImageResource(mThumbIds[position]);
		imageView.setLayoutParams(new Gallery.LayoutParams(dp, dp));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
}
