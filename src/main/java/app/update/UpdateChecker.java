/*
 * Central object for this game's update check and APK download. check starts UpdateCheckThread,
 * whose results come back through UpdateResultTask, which uses notCheckedToday,
 * getInstalledVersion and showUpdateDialog. Installed versions come from PackageManager, with -1
 * meaning not installed. downloadOrOpen shows a progress dialog and downloads the APK on a
 * DownloadThread when external storage is mounted. Otherwise it hands the URL to the system
 * viewer.
 */
package app.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.valberia.appext.activity.BaseGameApp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateChecker {

    /**
     * The constructor sets this, so it holds the most recently built checker.
     * PosterManager.refresh reads it, so a checker must exist before a poster refresh; otherwise
     * that refresh throws and is abandoned.
     */
    public static UpdateChecker instance;
    /**
     * 第一次检测更新
     */
    private boolean pending = true;
    /**
     * 是否已经启动后台请求数据
     */
    private boolean started = false;
    /**
     * 本游戏的包名，用于查询已安装的版本
     */
    private final String packageName;
    /**
     * 游戏 ID
     */
    final int appId;
    /**
     * 更新应用的方式
     */
    private final int updateMode;

    public UpdateChecker(String pkg, int appId_, int updateMode_) {
        instance = this;
        packageName = pkg;
        appId = appId_;
        updateMode = updateMode_;
    }

    /**
     * Returns the installed versionCode of pkg, or -1 when PackageManager reports the package as
     * not found. For example, a package installed at versionCode 12 returns 12.
     */
    public static int getVersionCode(String pkg) {
        int versionNumber = -1;

        try {
            PackageManager pm = BaseGameApp.instance.getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            versionNumber = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        return versionNumber;
    }

    /**
     * Asks the system to view uri with the APK MIME type. context must be able to start
     * activities.
     */
    void openApk(final Uri uri, final Context context) {
        Intent application = new Intent(Intent.ACTION_VIEW);
        application.setDataAndType(uri, "application/vnd.android.package-archive");

        context.startActivity(application);
    }

    private void downloadAndInstall(final String appUrl, DownloadCallback callback) {
        String fileName = fileNameOf(appUrl);
        // pending goes back to true before each download starts.
        pending = true;
        DownloadThread thread = new DownloadThread(this, appUrl, fileName, callback);
        thread.start();
    }

    private String fileNameOf(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public ProgressDialog progressDialog;

    private void showProgress(final String apkUrl, final Context context, final String title) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage("Downloading...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The download starts before the dialog is shown. An exception from show is swallowed, so
        // the download continues without a visible dialog.
        progressDialog.setButton2("Cancel", new DownloadCancelListener(this));
        downloadAndInstall(apkUrl, new DownloadUiCallback(this, context));

        try {
            progressDialog.show();
        } catch (Exception e) {
            // ignore
        }
    }

    public static boolean hasMarket() {
        return getVersionCode("com.android.vending") != -1;
    }

    public int getInstalledVersion() {
        return getVersionCode(packageName);
    }

    /**
     * Returns true unless the stored date equals today's string. The default "" never equals a
     * yyyy-MM-dd date, so it returns true when no date has been stored.
     */
    final boolean notCheckedToday() {
        SharedPreferences preferences = BaseGameApp.instance.getSharedPreferences("ezjoy.update.preference", Context.MODE_PRIVATE);
        String lastDate = preferences.getString("LastUpdateDate", "");
        String today = today();

        return !today.equals(lastDate);
    }

    /**
     * SimpleDateFormat uses the default time zone, so the date rolls over at local midnight.
     */
    final String today() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    final void markCheckedToday() {
        BaseGameApp.instance.runOnUiThread(new SaveDateTask(this));
    }

    public final int getAppId() {
        return appId;
    }

    public void showUpdateDialog(AppInfo info, String title, String message, Context context) {
        BaseGameApp.instance.runOnUiThread(new UpdateDialogTask(this, context, title, message, info));
    }

    public final void check(final Runnable callback) {
        new UpdateCheckThread(this, callback).start();
        // started is set only after the thread starts, and it records only that check was called,
        // not that the check finished.
        started = true;
    }

    public void downloadOrOpen(String apkUrl, Context context, String title) {
        String state = Environment.getExternalStorageState();
        // When storage is mounted, the APK is downloaded here with progress. Otherwise the system
        // opens the URL, for example in a browser.
        if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
            // 如果SD可用
            showProgress(apkUrl, context, title);
        } else {
            // 如果SD不可用，则交给系统打开链接
            Intent application = new Intent(Intent.ACTION_VIEW);
            application.setData(Uri.parse(apkUrl));
            BaseGameApp.instance.startActivity(application);
        }
    }

    public final int getUpdateMode() {
        return updateMode;
    }

    /**
     * pending is read and written under this object's lock, so threads such as the download thread
     * can clear it while the UI checks it.
     */
    public final synchronized void clearPending() {
        pending = false;
    }

    public final synchronized boolean isPending() {
        return pending;
    }

    public final boolean isStarted() {
        return started;
    }
}
