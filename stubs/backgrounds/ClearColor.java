// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a scene background of one colour.
package backgrounds;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;

/** Fills the screen with a colour before the scene is drawn. */
public class ClearColor {
    private final float red;
    private final float green;
    private final float blue;

    public ClearColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public void onUpdate(float seconds) {
    }

    public void onDraw(GL10 gl, Camera camera) {
        gl.glClearColor(red, green, blue, 1f);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
