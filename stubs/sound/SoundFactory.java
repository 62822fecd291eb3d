// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): loads sounds.
package sound;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

/** Loads sounds from the assets; a missing asset throws IOException. */
public final class SoundFactory {
    private static String basePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(String path) {
        basePath = path;
    }

    public static Sound createSoundFromAsset(SoundManager manager, Context context, String path) throws IOException {
        InputStream in = context.getAssets().open(basePath + path);
        in.close();
        Sound sound = new Sound(manager, basePath + path);
        manager.add(sound);
        return sound;
    }
}
