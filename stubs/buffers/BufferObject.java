// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a buffer object.
package buffers;

import buffer.BufferObjectManager;

/**
 * Floats meant for a GL buffer. A buffer is loaded when it is first drawn and counted by the
 * buffer object manager until unloaded; the stand-in renderer keeps the floats in memory.
 */
public class BufferObject {
    protected final float[] data;
    private boolean loaded;

    public BufferObject(int size, int drawType) {
        this.data = new float[size];
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /** Makes sure it is loaded before it is drawn. */
    public void selectOnHardware() {
        if (!loaded) {
            BufferObjectManager.getInstance().loadBufferObject(this);
        }
    }
}
