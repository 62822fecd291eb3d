// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): GL state helpers.
package graphics;

import javax.microedition.khronos.opengles.GL10;

/** Turns face culling off for drawing that flips shapes, and back on after. */
public final class GlState {
    private GlState() {
    }

    public static void setupDraw(GL10 gl) {
        gl.glDisable(GL10.GL_CULL_FACE);
    }

    public static void restoreDraw(GL10 gl) {
        gl.glEnable(GL10.GL_CULL_FACE);
    }
}
