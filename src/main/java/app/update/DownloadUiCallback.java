/*
 * Forwards download events to the owner's progress dialog by posting runnables to the UI thread,
 * because the download runs on a background thread. On completion it posts the install step for
 * the saved file.
 */
package app.update;

import android.content.Context;
import android.net.Uri;

import com.valberia.appext.activity.BaseGameApp;

import java.io.File;

/**
 * Download callback which updates a progress dialog.
 */
class DownloadUiCallback extends DownloadCallback {
	
	final UpdateChecker owner;
	private final Context context;

	DownloadUiCallback(UpdateChecker owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onFailed() {
	}

	@Override
	public void onStarted(int max) {
		BaseGameApp.instance.runOnUiThread(new ProgressMaxRunnable(this, max));
	}

	@Override
	public void onProgress(int percent, int totalRead) {
		// Passes the bytes read rather than the percent, to match the byte-sized maximum set in
		// onStarted.
		BaseGameApp.instance.runOnUiThread(new ProgressUpdateRunnable(this, totalRead));
	}

	@Override
	public void onComplete(File completed) {
		final Uri uri = Uri.fromFile(completed);
		BaseGameApp.instance.runOnUiThread(new InstallRunnable(this, uri, context));
		
	}

	@Override
	public void onError() {
	}
}
