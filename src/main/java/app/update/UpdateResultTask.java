/*
 * Runs on the UI thread after the list load. It shows an update dialog when the feed lists a
 * higher versionCode for this game's appId than the installed one. Nothing happens if the check
 * already ran today, if the list failed to load, or if this game's id is absent. For example,
 * installed 5 with feed VerCode 6 shows the dialog, and 6 with 6 does not. When the game is not
 * installed, curVersion is -1 and any version from 0 up shows it.
 */
package app.update;

import com.valberia.appext.activity.BaseGameApp;

class UpdateResultTask implements Runnable {

    final UpdateCheckThread thread;

    UpdateResultTask(UpdateCheckThread thread) {
        this.thread = thread;
    }

    public void run() {
        // 如果今天进行过一次，就排除
        if (thread.checker.notCheckedToday()) {
            if (AppInfoList.instance.isLoaded()) {
                int curVersion = thread.checker.getInstalledVersion();
                // 找到当前app id的信息
                AppInfo appInfo = AppInfoList.instance.findById(thread.checker.appId);
                if (appInfo != null) {
                    // 服务器上有更新的版本
                    if (appInfo.versionCode > curVersion) {
                        // 提示用户更新
                        String message = "A new version of this game is available, please update!";
                        String title = "Game Update";
                        thread.checker.showUpdateDialog(appInfo, title, message, BaseGameApp.instance);
                    }
                }
            }
        }
    }

}
