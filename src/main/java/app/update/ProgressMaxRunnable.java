/*
 * Sets the progress dialog's maximum to the download size in bytes; run it on the UI thread.
 */
package app.update;

class ProgressMaxRunnable implements Runnable {
	final DownloadUiCallback owner;
	private final int max;

	ProgressMaxRunnable(DownloadUiCallback owner, int max) {
		this.owner = owner;
		this.max = max;
	}

	@Override
	public void run() {
		owner.owner.progressDialog.setMax(max);
	}
}
