/*
 * Background thread that runs PosterManager.refresh. If the refresh completed with at least one
 * poster, it posts texture preparation and the callback to the GL thread; otherwise the callback
 * never runs.
 */
package app.update;

import com.valberia.appext.activity.BaseGameApp;

class RefreshThread extends Thread {

    final PosterManager manager;
    private final Runnable callback;

    RefreshThread(PosterManager manager_, Runnable runnable) {
        this.manager = manager_;
        this.callback = runnable;
    }

    public void run() {
        manager.refresh();

        if (manager.isLoaded()) {
            if (manager.posters.size() > 0) {
                BaseGameApp.instance.runOnGlThread(new RefreshCallbackRunner(this, callback));
            }
        }

    }
}
