// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the buffer object manager.
package buffer;

import java.util.ArrayList;
import java.util.List;

import buffers.BufferObject;

/** Keeps count of the buffer objects that are loaded. */
public class BufferObjectManager {
    private static final BufferObjectManager INSTANCE = new BufferObjectManager();

    private final List<BufferObject> loaded = new ArrayList<BufferObject>();

    public static BufferObjectManager getInstance() {
        return INSTANCE;
    }

    public synchronized void loadBufferObject(BufferObject buffer) {
        if (buffer != null && !buffer.isLoaded()) {
            buffer.setLoaded(true);
            loaded.add(buffer);
        }
    }

    public synchronized void unloadBufferObject(BufferObject buffer) {
        if (buffer != null && buffer.isLoaded()) {
            buffer.setLoaded(false);
            loaded.remove(buffer);
        }
    }

    public void unload(BufferObject buffer) {
        unloadBufferObject(buffer);
    }

    public synchronized int getLoadedCount() {
        return loaded.size();
    }

    public int getBufferCount() {
        return getLoadedCount();
    }
}
