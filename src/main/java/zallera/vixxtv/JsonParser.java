package zallera.vixxtv;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import zallera.vixx.R;

/**
 * Builds the YouTube Data API playlistItems request for one page of a playlist and fetches it.
 * The API's address is the youtube_api string, overridden by the shared preference of that name.
 */
public class JsonParser {

	public String url;

	public JsonParser(String nextPage, String playlistId, Context context) {
		String api = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("youtube_api", context.getString(R.string.youtube_api));
		Uri.Builder builder = Uri.parse(api).buildUpon().appendPath("playlistItems")
				.appendQueryParameter("part", "snippet")
				.appendQueryParameter("maxResults", "25")
				.appendQueryParameter("playlistId", playlistId);
		// 첫 페이지에는 pageToken을 붙이지 않음
		if (nextPage != null && nextPage.length() > 0) {
			builder.appendQueryParameter("pageToken", nextPage);
		}
		url = builder.build().toString();
	}

	/**
	 * Runs on the caller's thread, so it must not be called from the UI thread.
	 */
	public JSONObject getJsonFromYoutube(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int size;
			while ((size = in.read(buf)) > 0) {
				out.write(buf, 0, size);
			}
			in.close();
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			conn.disconnect();
		}
	}
}
