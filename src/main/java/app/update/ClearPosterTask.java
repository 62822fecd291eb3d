package app.update;

class ClearPosterTask implements Runnable {

    final PosterManager manager;

    ClearPosterTask(PosterManager posterManager) {
        this.manager = posterManager;
    }

    public void run() {
        manager.currentPoster.save();
    }
}
