// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): loads music.
package music;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

/** Loads music from the assets; a missing asset throws IOException. */
public final class MusicFactory {
    private static String basePath = "";

    private MusicFactory() {
    }

    public static void setAssetBasePath(String path) {
        basePath = path;
    }

    public static Music createMusicFromAsset(MusicManager manager, Context context, String path) throws IOException {
        InputStream in = context.getAssets().open(basePath + path);
        in.close();
        Music music = new Music(basePath + path);
        manager.add(music);
        return music;
    }
}
