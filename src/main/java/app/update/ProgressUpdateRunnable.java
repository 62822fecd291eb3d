/*
 * Moves the checker's progress dialog to the given byte count; meant to run on the UI thread.
 */
package app.update;

class ProgressUpdateRunnable implements Runnable {
	final DownloadUiCallback owner;
	private final int progress;

	ProgressUpdateRunnable(DownloadUiCallback owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void run() {
		owner.owner.progressDialog.setProgress(progress);
	}
}
