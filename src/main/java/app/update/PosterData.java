/*
 * Holds the single featured poster: which app it advertises, the cache file name of its image, and
 * the link to open. save writes these values to private shared preferences. load reads them back,
 * decodes the cached image if it is still fresh, and builds and uploads a GL texture from it.
 * status is not among the saved values; load resets it to 0, and a new object starts at 2.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.bradetor.BitmapSource;

import com.valberia.appext.activity.BaseGameApp;

import texture.TexturePage;
import logging.Log2;
import option.TextureOption;
import texture.TextureRegion;
import texture.TextureCreator;

public class PosterData {
    public int appId = -1;
    public String packageName = null;
    public String fileName = null;
    public Bitmap bitmap = null;
    public TextureRegion texture = null;
    public String url = null;
    /**
     * PosterManager.refresh copies AppInfo.posterMode into this field.
     * PosterManager.prepareTextures builds a texture only for the values 1 and 2.
     */
    public int status = 2;

    public final void save() {
        SharedPreferences preferences = BaseGameApp.instance.getSharedPreferences("ezjoy.poster.preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("appid", appId);
        editor.putString("packageName", packageName);
        editor.putString("fileName", fileName);
        editor.putString("url", url);
        // commit writes synchronously. PosterManager posts this call through SavePosterTask onto
        // the UI thread.
        editor.commit();
    }

    public final void load() {
        status = 0;
        // read appid posterFileName from preferences
        SharedPreferences preferences = BaseGameApp.instance.getSharedPreferences("ezjoy.poster.preference", Context.MODE_PRIVATE);
        appId = preferences.getInt("appid", -1);
        packageName = preferences.getString("packageName", null);
        fileName = preferences.getString("fileName", null);
        url = preferences.getString("url", null);

        // isCacheFresh deletes a file past the age limit and reports it as not fresh, so it is
        // never read. A fresh file that cannot be read or decoded is deleted here so a later
        // download can replace it.
        if (fileName != null) {
            if (PosterManager.isCacheFresh(fileName)) {
                byte[] bytes = PosterManager.readCacheFile(fileName);
                
                if (bytes != null) {
                    bitmap = BitmapFactory.decodeByteArray(bytes,  0, bytes.length);
                }
                
                if (bytes == null || bitmap == null) {
                    PosterManager.deleteCacheFile(fileName);
                }
            }
        }
        
        if (bitmap != null) {
            // The poster gets its own 1024x1024 page, separate from the shared pages PosterManager
            // builds. An upload failure is only logged, and texture keeps the region created
            // above.
            TexturePage posterPage = new TexturePage(1024, 1024);
            
            texture = TextureCreator.create(posterPage, new BitmapSource(bitmap));
            
            try {
                posterPage.setOption(new TextureOption(0));
                BaseGameApp.instance.getEngine().getTextureManager().upload(posterPage);
            } catch (Exception e) {
                Log2.log(e);
            }
        }
    }
}
