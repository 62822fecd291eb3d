/*
 * Background thread for one update check. It loads the app list for this game's id, starts the
 * poster refresh on its own thread with the caller's callback, and posts UpdateResultTask to the
 * UI thread. The result task sees the finished list load, but the posters may still be loading.
 */
package app.update;

import com.valberia.appext.activity.BaseGameApp;

class UpdateCheckThread extends Thread {

    final UpdateChecker checker;
    private final Runnable callback;

    UpdateCheckThread(UpdateChecker updateChecker, Runnable runnable) {
        this.checker = updateChecker;
        this.callback = runnable;
    }

    public void run() {
        String url = "http://m.update-service.example/update.json?appid=" + checker.appId;
        
        AppInfoList.instance.load(url);
        
        PosterManager.instance.refreshAsync(callback);

        BaseGameApp.instance.runOnUiThread(new UpdateResultTask(this));
    }
}
