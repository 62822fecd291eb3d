// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a texture region.
package region;

import javax.microedition.khronos.opengles.GL10;

import texture.TexturePage;

/** A rectangle of a texture page, in page pixels. */
public abstract class BaseRegion {
    protected TexturePage texture;
    private int x;
    private int y;
    private int width;
    private int height;

    protected BaseRegion(TexturePage texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public TexturePage getTexture() {
        return texture;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Binds its page for drawing. */
    public void apply(GL10 gl) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture == null ? 0 : texture.getHardwareId());
    }

    /** Draws the region as a quad of its size. */
    public void draw(GL10 gl) {
        apply(gl);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** Gives up its buffers; a plain region holds none. */
    public void release() {
    }
}
