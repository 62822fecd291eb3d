/*
 * Builds, on a background thread, the list of promoted apps shown as icons, and picks one
 * uninstalled app at random as the featured poster. refresh reads AppInfoList, fetches the icon,
 * description and poster bitmaps from cache or network, and fills posters and currentPoster.
 * prepareTextures must then run on the GL thread to turn those bitmaps into uploaded textures.
 * Downloaded images are cached under their URL file name in the app cache directory for up to 20
 * days. refreshAsync chains these steps through RefreshThread and RefreshCallbackRunner.
 */
package app.update;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.bradetor.BitmapSource;

import com.valberia.appext.activity.BaseGameApp;

import texture.TextureOptions;
import texture.TextureManager;
import texture.TexturePage;
import logging.Log2;
import option.TextureOption;
import texture.TextureCreator;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PosterManager {

    public static final PosterManager instance = new PosterManager();

    /**
     * This becomes true only when a refresh reaches its end, and it never resets. Every later
     * refresh therefore clears the old list before rebuilding it.
     */
    private boolean loaded = false;
    /**
     * RefreshThread and SavePosterTask in this package read posters and currentPoster directly.
     */
    List posters = new ArrayList();
    PosterData currentPoster = new PosterData();

    private static Random random = new Random();

    private PosterManager() {
    }

    /**
     * Makes two passes over the loaded apps. The first collects candidates that have a poster URL
     * and are not installed. The second builds icon items from apps whose appType equals the
     * checker's update mode and whose icon loads. The chosen candidate only gets its poster loaded
     * if it also passes the second pass. Because this method blocks on downloads, RefreshThread
     * runs it. Any exception abandons the refresh and leaves loaded unchanged.
     */
    final void refresh() {
        if (loaded)
            posters.clear();
        try {
            List<AppInfo> appInfos = AppInfoList.instance.getApps();
            // 现将当前海报设为空
            currentPoster.texture = null;
            // 筛选出有海报且尚未安装的App
            List<AppInfo> suggestions = new ArrayList<AppInfo>();
            for (int i = 0; i < appInfos.size(); i++) {
                AppInfo appInfo = appInfos.get(i);

                PosterItem item = new PosterItem();
                item.info = appInfo;
                item.updateState();

                // For example, an app with a non-empty posterUrl whose package is absent (state 0)
                // is a candidate. An installed app is not, even an outdated one.
                if (appInfo.posterUrl != null && appInfo.posterUrl.length() > 0 && item.state == 0)
                    suggestions.add(appInfo);
            }

            AppInfo suggestedInfo = null;
            // 随机选一个推荐
            if (suggestions.size() > 0) {
                // nextInt(n) gives each candidate an equal chance. With no candidates,
                // suggestedInfo stays null and no poster is picked.
                suggestedInfo = suggestions.get(random.nextInt(suggestions.size()));
            }

            // 另外添加所有的icon到icon列表
            for (int i = 0; i < appInfos.size(); i++) {
                AppInfo appInfo = appInfos.get(i);
                // 只加入类型与更新模式一致的App
                if (appInfo.appType != UpdateChecker.instance.getUpdateMode())
                    continue;
                // 得到icon地址
                String icon = appInfo.iconUrl;
                if (icon == null || icon.length() <= 0)
                    continue;

                PosterItem item = new PosterItem();

                item.info = appInfo;
                item.updateState();
                // Each icon is fetched in turn on this thread, from cache if fresh and otherwise
                // from the network.
                item.icon = loadBitmap(appInfo.iconUrl);
                // icon下载失败则不加入poster
                if (item.icon != null) {
                    // 获得description的地址
                    icon = appInfo.descUrl;
                    if (icon != null && icon.length() > 0) {
                        item.poster = loadBitmap(appInfo.descUrl);
                    }
                    // 判断currentPoster是否为当前poster
                    if (currentPoster.texture == null && appInfo == suggestedInfo) {
                        // The file name is the URL's last path segment, so ".../p1_h.jpg" becomes
                        // "p1_h.jpg".
                        icon = fileNameOf(appInfo.posterUrl);
                        if (currentPoster.fileName != icon) {
                            currentPoster.fileName = icon;
                            currentPoster.bitmap = loadBitmap(appInfo.posterUrl);
                            currentPoster.status = appInfo.posterMode;
                            currentPoster.appId = appInfo.appId;
                            currentPoster.packageName = appInfo.packageName;
                            // The link is marketUrl when the store package checked by hasMarket is
                            // installed, and apkUrl otherwise.
                            currentPoster.url = UpdateChecker.hasMarket() ? appInfo.marketUrl : appInfo.apkUrl;
                            if (currentPoster.texture != null)
                                currentPoster.texture = null;
                            // Only modes 0 and 2 persist the choice for PosterData.load to pick up
                            // later. Mode 1 keeps it in memory only.
                            if (currentPoster.status == 0 || currentPoster.status == 2) {
                                // 保存
                                BaseGameApp.instance.runOnUiThread(new SavePosterTask(this));
                            }
                        } else {
                            // 状态是 1 2
                            if (currentPoster.status == 1 || currentPoster.status == 2) {
                                // 一致，do nothing
                            } else {
                                currentPoster.texture = null;
                            }
                        }
                    } else {
                        currentPoster.texture = null;
                    }

                    // An item is added once its icon has loaded, whether or not its description
                    // image did.
                    posters.add(item);
                }

                // 最多支持64张界面
                if (posters.size() >= 64)
                    break;
            }

            loaded = true;
        } catch (Exception e) {

        }
    }

    /**
     * Returns everything after the last '/'. A URL with no '/' comes back whole, because
     * lastIndexOf returns -1 and substring(0) is the full string.
     */
    private static String fileNameOf(String urlValue) {
        return urlValue.substring(urlValue.lastIndexOf('/') + 1);
    }
    
    /**
     * When a write fails, the stream is closed and the partial file is deleted, so isCacheFresh
     * will not later accept a truncated image.
     */
    private static void saveToCache(String fileName, byte[] bytes) {
        File cacheDir = BaseGameApp.instance.getCacheDir();
        
        File fileToSave = new File(cacheDir, fileName);
        FileOutputStream fos = null;
        
        try {
            fos = new FileOutputStream(fileToSave);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                // ignore
            }
            fileToSave.delete();
        }
    }

    /**
     * Uses the cache first, then the network. A fresh cached file that decodes is used as is. A
     * cached file that is unreadable or will not decode is deleted, and the URL is downloaded
     * instead. Downloaded bytes are cached only if they decode into a bitmap, so a bad response is
     * never stored. Returns null when both sources fail.
     */
    private static Bitmap loadBitmap(String urlValue) {
        Bitmap value = null;

        String fileName = fileNameOf(urlValue);
        
        if (isCacheFresh(fileName)) {
            byte[] bytes = readCacheFile(fileName);
            
            if (bytes != null)
                value = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            
            if (bytes == null || value == null) {
                deleteCacheFile(fileName);
            }
        }
        
        if (value == null) {
            byte[] bytes = downloadBytes(urlValue);
            
            if (bytes != null) {
                value = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            
            if (value != null) {
                saveToCache(fileName, bytes);
            }
        }
        
        return value;
    }

    /**
     * Must run on the GL thread, where RefreshCallbackRunner calls it. All icons share one 512x512
     * page and all description images share one 1024x1024 page, and both pages upload in one call.
     * The featured poster gets its own page, but only for status 1 or 2. Returns false if any
     * upload throws, and the refresh callback is then skipped.
     */
    final boolean prepareTextures() {
        final TextureManager textureManager = BaseGameApp.instance.getEngine().getTextureManager();

        // First prepare the icon and poster textures
        TexturePage texturePage = new TexturePage(512, 512, TextureOptions.DEFAULT);
        TexturePage posterTexturePage = new TexturePage(1024, 1024, TextureOptions.DEFAULT);

        for (int i = 0; i < posters.size(); i++) {
            PosterItem item = (PosterItem)posters.get(i);
            // item.icon is non-null here, because refresh only adds items whose icon loaded.
            item.iconTexture = TextureCreator.create(texturePage, new BitmapSource(item.icon));
            if (item.poster != null)
                item.posterTexture = TextureCreator.create(posterTexturePage, new BitmapSource(item.poster));
        }

        try {
            texturePage.setOption(new TextureOption(0));
            posterTexturePage.setOption(new TextureOption(0));
            textureManager.upload(texturePage, posterTexturePage);
        } catch (Exception e) {
            Log2.log(e);
            return false;
        }
        
        if (currentPoster.status == 1 || currentPoster.status == 2) {
            if (currentPoster.bitmap != null) {
                TexturePage posterPage = new TexturePage(1024, 1024);
                currentPoster.texture = TextureCreator.create(posterPage, new BitmapSource(currentPoster.bitmap));
                
                try {
                    posterPage.setOption(new TextureOption(0));
                    textureManager.upload(posterPage);
                } catch (Exception e) {
                    Log2.log(e);
                    return false;
                }
            }
        }

        return true;
    }

    final static boolean isCacheFresh(final String fileName) {
        boolean value = false;
        final File cacheDir = BaseGameApp.instance.getCacheDir();
        File file = new File(cacheDir, fileName);
        
        if (file.exists()) {
            long lastModified = file.lastModified();
            long lastTime = System.currentTimeMillis() - lastModified;
            // The limit is 20 days, 1000*3600*24*20 = 1,728,000,000 ms. The test is strict, so a
            // file exactly that old still counts as fresh. A modification time in the future gives
            // a negative age, which also counts as fresh. Stale files are deleted here as a side
            // effect.
            final long safeInterval = 1000L * 3600 * 24 * 20;
            
            if (lastTime > safeInterval) {
                file.delete();
            } else {
                value = true;
            }
        }

        return value;
    }

    final static void deleteCacheFile(final String fileName) {
        File cacheDir = BaseGameApp.instance.getCacheDir();
        File file = new File(cacheDir, fileName);
        file.delete();
    }

    /**
     * Reads the whole file into memory. Returns null when the file is missing or reading fails,
     * because FileNotFoundException is an IOException.
     */
    final static byte[] readCacheFile(final String fileName) {
        byte[] bytes = null;
        File cacheDir = BaseGameApp.instance.getCacheDir();
        File file = new File(cacheDir, fileName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(10 * 1024);

        InputStream in = null;

        try {
            in = new BufferedInputStream(new FileInputStream(file));
            byte buf[] = new byte[1024];
            int len;
            for (;;) {
                len = in.read(buf);
                if (len == -1) {
                    break;
                }
                if (len > 0) {
                    baos.write(buf, 0, len);
                }
            }

            bytes = baos.toByteArray();
        } catch (IOException e) {
            return bytes;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        return bytes;
    }

    /**
     * Works like AppInfoList.downloadText but returns the raw bytes, and returns null on any
     * IOException.
     */
    private static byte[] downloadBytes(final String urlValue) {
        byte[] bytes = null;

        BufferedInputStream in = null;

        try {
            URL ezj = new URL(urlValue);
            URLConnection urlc = ezj.openConnection();

            in = new BufferedInputStream(urlc.getInputStream());

            ByteArrayOutputStream baos = new ByteArrayOutputStream(4096);
            byte buf[] = new byte[1024];
            int len;
            for (;;) {
                len = in.read(buf);
                if (len == -1) {
                    break;
                }
                if (len > 0) {
                    baos.write(buf, 0, len);
                }
            }
            
            bytes = baos.toByteArray();
        } catch (IOException e) {
            return bytes;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        return bytes;
    }

    /**
     * Starts a new thread on every call. The runnable is run on the GL thread only if the refresh
     * completed, produced at least one poster, and every texture upload succeeded.
     */
    public final void refreshAsync(Runnable runnable) {
        RefreshThread thread = new RefreshThread(this, runnable);
        thread.start();
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns the live list that refresh clears and refills.
     */
    public final List getPosters() {
        return posters;
    }

    public final PosterData getCurrentPoster() {
        return currentPoster;
    }
}
