/*
 * Walks a view tree depth-first, clearing each view's background and image drawables and detaching
 * the children of every group except adapter views once those children are cleared.
 */
package zallera.vixx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class RecycleUtils {
	private RecycleUtils() {
		// no instance
	}

	public static void recursiveRecycle(View im) {
		if (im == null)
			return;
		
		im.setBackgroundDrawable(null);

		if (im instanceof ViewGroup) {
			ViewGroup v = ((ViewGroup) im);

			int count = v.getChildCount();
			for (int i = 0; i < count; i++)
				recursiveRecycle(v.getChildAt(i));

			// AdapterView rejects removeAllViews with an exception, so its children are cleared
			// above but left attached.
			if ((im instanceof AdapterView<?>) == false) {
				v.removeAllViews();
			}
		}

		if (im instanceof ImageView) {
			((ImageView) im).setImageDrawable(null);
		}
	}
}
