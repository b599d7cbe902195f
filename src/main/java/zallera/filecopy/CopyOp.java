package zallera.filecopy;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class CopyOp extends Activity {

	public void copy(String savePath, String filename, Activity activity) {

		boolean checkfile = new File(savePath + filename).exists();

		if (!checkfile) {
			File dir = new File(savePath);

			// 디렉토리가 존재하지 않으면 생성
			if (!dir.exists()) {
				dir.mkdirs();
			}

			String urlFile = "http://downloads.example/vixx/" + filename;

			// URL Object
			URL url = null;

			// URL 연결 Object
			URLConnection conn = null;

			// Buffer size
			int bufferSize = 1024;

			// Buffer
			byte[] buf = new byte[bufferSize];

			// 읽혀진 Size
			int size = 0;

			InputStream myInput = null;
			FileOutputStream myOutput = null;

			try {
				// URL Object 생성
				url = new URL(urlFile);

				// 접속
				conn = url.openConnection();

				// 연결
				conn.connect();

				// Input stream
				myInput = conn.getInputStream();

				// Output stream
				myOutput = new FileOutputStream(savePath + filename, false);

				// Write File
				while ((size = myInput.read(buf)) > 0) {
					myOutput.write(buf, 0, size);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// A partial file would pass the existence check above and never be fetched again.
				new File(savePath + filename).delete();
			}

			try {
				myOutput.flush();
			} catch (Exception e) {
			}

			try {
				myOutput.close();
			} catch (Exception e) {
			}

			try {
				myInput.close();
			} catch (Exception e) {
			}
		}
	}
}
