// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a picture source.
package source;

import android.graphics.Bitmap;

/** A picture that can be put on a texture page. */
public interface TextureSource {
    int getWidth();

    int getHeight();

    Bitmap getBitmap();
}
