/*
 * Closes the progress dialog, then opens the downloaded APK through the checker.
 */
package app.update;

import android.content.Context;
import android.net.Uri;

class InstallRunnable implements Runnable {
	final DownloadUiCallback owner;
	private final Uri uri;
	private final Context context;

	InstallRunnable(DownloadUiCallback owner, Uri uri, Context context) {
		this.owner = owner;
		this.uri = uri;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// A failure to cancel the dialog is swallowed so that the APK still opens.
			owner.owner.progressDialog.cancel();
		} catch (Exception e) {
		}
		owner.owner.openApk(uri, context);
	}
}
