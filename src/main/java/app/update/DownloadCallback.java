/*
 * Receives download events: the size at start, percent and bytes as data arrives, then the saved
 * file, a cancellation or an error.
 */
package app.update;

import java.io.File;

/**
 * Callback when retrieving application updates.
 */
public abstract class DownloadCallback {
  public abstract void onStarted(int size);

  public abstract void onProgress(int percent, int totalRead);

  public abstract void onFailed();

  public abstract void onError();

  public abstract void onComplete(File completed);
}
