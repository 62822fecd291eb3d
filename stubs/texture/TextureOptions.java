// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): texture options.
package texture;

import javax.microedition.khronos.opengles.GL10;

/** How a texture page is filtered and wrapped when drawn. */
public class TextureOptions {
    public static final TextureOptions DEFAULT = new TextureOptions(GL10.GL_NEAREST, GL10.GL_CLAMP_TO_EDGE);
    public static final TextureOptions STANDARD = DEFAULT;
    public static final TextureOptions BILINEAR = new TextureOptions(GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE);

    private final int filter;
    private final int wrap;

    public TextureOptions(int filter, int wrap) {
        this.filter = filter;
        this.wrap = wrap;
    }

}
