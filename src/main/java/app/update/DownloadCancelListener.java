package app.update;

import android.content.DialogInterface;

/**
 * Listens for cancel requests when downloading an application update.
 */
class DownloadCancelListener implements DialogInterface.OnClickListener {

	final UpdateChecker owner;
	
	DownloadCancelListener(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Clearing the pending flag first makes the download loop stop, then delete the partial
		// file and report onFailed.
		owner.clearPending();
		owner.progressDialog.cancel();
	}
}
