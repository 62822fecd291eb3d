/*
 * Turns one JSON object from the update feed into an AppInfo whose public fields hold the app's
 * identity, version, download links and poster settings. parse reads the required fields first and
 * returns null if any one is missing or not numeric. The poster fields are optional, and a failure
 * there leaves their defaults in place. The poster URL depends on the screen orientation at the
 * moment parse runs, so the same feed entry yields a different URL in portrait than in landscape.
 */
package app.update;

import android.content.res.Configuration;

import com.valberia.appext.activity.BaseGameApp;

import org.json.JSONException;
import org.json.JSONObject;

// 一个App对应的信息
public class AppInfo {
    /**
     * The -1 and null defaults only survive on the optional poster fields and on fields never set,
     * because parse returns null unless every required field was read.
     */
    public int appId = -1;
    public String appName = null;
    public int versionCode = -1;
    public String versionName = null;
    public int updateMode = -1;
    public String apkUrl = null;
    public String marketUrl = null;
    public String iconUrl = null;
    public String descUrl = null;
    public int appType = 0;
    public int minSdkVersion = -1;
    public int showSeconds = 0;
    public String packageName = null;
    public String activityName = null;
    public int priority = 0;

    public String posterUrl = null;
    public int posterMode = 0;

    /**
     * Numeric fields are read as strings and passed to Integer.parseInt. A missing key, or text
     * such as "12a", ends the parse and returns null, so callers must skip null results.
     */
    public static AppInfo parse(JSONObject jobj) {
        AppInfo appInfo = new AppInfo();
        
        try {
            appInfo.appId = Integer.parseInt(jobj.getString("AppID"));
            appInfo.appName = jobj.getString("AppName");
            appInfo.versionCode = Integer.parseInt(jobj.getString("VerCode"));
            appInfo.versionName = jobj.getString("VerName");
            appInfo.updateMode = Integer.parseInt(jobj.getString("UpdateMode"));
            appInfo.apkUrl = jobj.getString("ApkUrl");
            appInfo.marketUrl = jobj.getString("MarketUrl");
            appInfo.iconUrl = jobj.getString("IconUrl");
            appInfo.descUrl = jobj.getString("DescUrl");
            appInfo.appType = Integer.parseInt(jobj.getString("AppType"));
            appInfo.minSdkVersion = Integer.parseInt(jobj.getString("MinSdkVersion"));
            appInfo.showSeconds = Integer.parseInt(jobj.getString("ShowSeconds"));
            // priority is filled from the "GameSuggestion" key, not from a key named after the
            // field.
            appInfo.priority = Integer.parseInt(jobj.getString("GameSuggestion"));
            
            appInfo.packageName = jobj.getString("Package");
            appInfo.activityName = jobj.getString("Activity");
        } catch (Exception e) {
            return null;
        }

        try {
            appInfo.posterUrl = jobj.getString("poster");
            
            // 根据屏幕方向选择竖版或横版海报
            if (BaseGameApp.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                appInfo.posterUrl = appInfo.posterUrl + "_v.jpg";
            else
                appInfo.posterUrl = appInfo.posterUrl + "_h.jpg";
            // postermode is read after the suffix is added. If it is missing or not numeric,
            // posterUrl keeps its "_v.jpg" or "_h.jpg" ending while posterMode stays 0.
            appInfo.posterMode = Integer.parseInt(jobj.getString("postermode"));
        } catch(JSONException | NumberFormatException e) {
            // 无poster url可能也属正常，不提示错误
        }

        return appInfo;
    }
}
