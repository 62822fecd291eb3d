// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a picture from the assets.
package source;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A picture read from an asset through a stream filter. Its size is learnt when it is made; an
 * asset that cannot be opened or decoded is refused with IllegalArgumentException.
 */
public class AssetSource implements TextureSource {
    private final Context context;
    private final String path;
    private final StreamFilter filter;
    private final int width;
    private final int height;

    public AssetSource(Context context, String path, StreamFilter filter) {
        this.context = context;
        this.path = path;
        this.filter = filter;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Cannot decode the picture " + path);
        }
        this.width = options.outWidth;
        this.height = options.outHeight;
    }

    private Bitmap decode(BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            InputStream picture = filter == null ? in : filter.filter(in);
            if (picture == null) {
                throw new IllegalArgumentException("Cannot read the picture " + path);
            }
            return BitmapFactory.decodeStream(picture, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot open the picture " + path, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // closing a read asset cannot lose data
                }
            }
        }
    }

    public String getPath() {
        return path;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Bitmap getBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return decode(options);
    }
}
