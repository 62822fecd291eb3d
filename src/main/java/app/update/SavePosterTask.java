/*
 * Runnable that persists PosterManager's current poster through PosterData.save. refresh posts it
 * to the UI thread.
 */
package app.update;

class SavePosterTask implements Runnable {

    final PosterManager manager;

    SavePosterTask(PosterManager posterManager) {
        this.manager = posterManager;
    }

    public void run() {
        manager.currentPoster.save();
    }
}
