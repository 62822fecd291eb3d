/*
 * Stores today's date, in the yyyy-MM-dd form from UpdateChecker.today, in private shared
 * preferences under LastUpdateDate. notCheckedToday compares against that key, and
 * UpdateChecker.markCheckedToday posts this task to the UI thread.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.valberia.appext.activity.BaseGameApp;

class SaveDateTask implements Runnable {

    final UpdateChecker checker;

    SaveDateTask(UpdateChecker updateChecker) {
        this.checker = updateChecker;
    }

    public void run() {
        // 保存今天日期到preferences
        String today = checker.today();
        SharedPreferences.Editor editor = BaseGameApp.instance.getSharedPreferences(
                "ezjoy.update.preference", Context.MODE_PRIVATE).edit();
        editor.putString("LastUpdateDate", today);
        editor.commit();
    }

}
