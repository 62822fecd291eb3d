/*
 * Downloads a URL over HTTP on its own thread into a file of the given name in external storage,
 * and reports through the callback. The owner's pending flag is checked on every chunk, so
 * clearing it stops the copy. When that happens, the partial file is deleted and onFailed is
 * reported instead of onComplete.
 */
package app.update;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Background thread to download update file.
 */
class DownloadThread extends Thread {

	final UpdateChecker owner;
	
	private final String url;
	private final String fileName;
	private final DownloadCallback callback;

	DownloadThread(UpdateChecker owner, String url, String fileName, DownloadCallback callback) {
		this.owner = owner;
		
		this.url = url;
		this.fileName = fileName;
		this.callback = callback;
	}

	public void run() {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			HttpEntity entity = response.getEntity();
			long contentLength = entity.getContentLength();

			InputStream inputStream = null;
			FileOutputStream outputStream = null;

			if ((inputStream = entity.getContent()) != null) {
				File saveFile = new File(Environment.getExternalStorageDirectory(), fileName);
				outputStream = new FileOutputStream(saveFile);

				byte[] buf = new byte[1024];
				int read;
				int totalRead = 0;
				int percent, lastPercent = 0;

				// Content length may be negative when the server gives none. It is passed on as it
				// is, and in that case progress is never reported.
				callback.onStarted((int) contentLength);
				// The pending check comes after each read, so after a cancellation one last chunk
				// is read but not written.
				while ((read = inputStream.read(buf)) != -1 && owner.isPending()) {
					outputStream.write(buf, 0, read);
					totalRead += read;
					
					if (contentLength > 0) {
						// For example, with 2048 bytes expected and 1024 read, this gives 50
						// percent. onProgress fires only when the whole percent rises.
						float progress = ((float) totalRead / contentLength) * 100.0f;
						percent = (int) progress;
						if (percent > lastPercent) {
							callback.onProgress(percent, totalRead);
							lastPercent = percent;
						}
					}
				}
				
				inputStream.close();
				
				outputStream.flush();
				outputStream.close();
				// Checked again after the loop to tell a finished copy from a cancelled one.
				if (owner.isPending()) {
					callback.onComplete(saveFile);
				}
				else {
					saveFile.delete();
					callback.onFailed();
				}
			}
		} catch (ClientProtocolException cpe) {
			callback.onError();
		} catch (IOException ioe) {
			callback.onError();
		}

	}
}
