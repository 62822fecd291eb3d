/*
 * Pairs an AppInfo with its icon and description bitmaps and their textures. updateState compares
 * the installed versionCode with the feed's. For example, feed version 7 gives state 0 when the
 * package is absent (-1), 1 when version 5 is installed, and 2 when 7 or higher is installed.
 */
package app.update;

import android.graphics.Bitmap;

import texture.TextureRegion;

public class PosterItem {
    public AppInfo info = null;
    public Bitmap icon = null;
    public  TextureRegion iconTexture = null;
    public Bitmap poster = null;
    public TextureRegion posterTexture = null;
    
    // 当前状态 0:没安装，1:没更新，2:已经为最新版本
    public int state = -1;

    /**
     * info must be set before this call.
     */
    public final void updateState() {
        int version = UpdateChecker.getVersionCode(info.packageName);

        if (version == -1)
            state = 0;
        else if (version < info.versionCode)
            state = 1;
        else
            state = 2;
    }
    
    public final static boolean isInstalled(String pkg) {
        return UpdateChecker.getVersionCode(pkg) != -1;
    }
}
