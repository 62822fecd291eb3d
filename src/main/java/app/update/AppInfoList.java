/*
 * Downloads a JSON array of app descriptions over a URLConnection, turns each entry into an
 * AppInfo, and keeps the readable ones in one shared list. load must run before findById or
 * getApps return anything. A failed download or malformed JSON leaves loaded false. Entries that
 * AppInfo.parse rejects are dropped without notice, so the list can be shorter than the array.
 */
package app.update;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// 描述一系列AppInfo，从网络上下载
public class AppInfoList {

    // 单例对象
    public static final AppInfoList instance = new AppInfoList();

    // 可用的App信息
    private final List apps = new ArrayList();

    // 是否已加载
    private boolean loaded = false;

    private AppInfoList() {
    }

    /**
     * A linear search that returns the first entry with the given appId. It returns null when the
     * id is absent or nothing was loaded. With duplicate ids, the earlier entry wins.
     */
    public final AppInfo findById(int appId) {
        for (int i = 0; i < apps.size(); i++) {
            AppInfo value = (AppInfo)apps.get(i);
            if (value.appId == appId) {
                return value;
            }
        }
        return null;
    }

    /**
     * A repeat call after a successful load empties the list first. When downloadText returns null
     * or the text is not a JSON array, the JSONArray constructor throws, and the catch returns
     * without setting loaded.
     */
    public void load(String urlValue) {
        if (loaded)
            apps.clear();

        try {
            String json = downloadText(urlValue);
            // 解析json
            JSONArray jsonArray = new JSONArray(json);

            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    AppInfo appInfo = AppInfo.parse(jsonArray.getJSONObject(i));

                    if (appInfo != null) {
                        apps.add(appInfo);
                    }
                }
            }

            // This is set even when the array is empty or every entry was rejected, so isLoaded
            // can be true with an empty list.
            loaded = true;
        } catch (Exception e) {
            // 出错，不加载
        }
    }

    /**
     * Reads the whole response body into memory in chunks of up to 1024 bytes. Any IOException
     * while connecting or reading makes it return null.
     */
    private static String downloadText(final String urlValue) {
        String value = null;
        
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

            // new String(byte[]) decodes with the platform default charset.
            value = new String(baos.toByteArray());
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }
        
        return value;
    }
    
    /**
     * Returns the live list itself, so holders see the effect of later loads and clears.
     */
    public final List getApps() {
        return apps;
    }

    public final boolean isLoaded() {
        return loaded;
    }
}
