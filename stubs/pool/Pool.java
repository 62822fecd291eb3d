// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a pool.
package pool;

import java.util.ArrayList;
import java.util.List;

import attach.ContentAttach;

/**
 * A pool of items: acquire() hands out a recycled item, or a new one from createView(), after
 * attachView() has prepared it; recycled items wait for the next acquire().
 */
public abstract class Pool {
    private final List<ContentAttach> available = new ArrayList<ContentAttach>();

    protected Pool(int initialSize) {
    }

    /** Makes a new item. */
    protected abstract Object createView();

    /** Prepares an item that is handed out. */
    protected void attachView(ContentAttach item) {
    }

    public synchronized Object acquire() {
        ContentAttach item = available.isEmpty() ? (ContentAttach) createView() : available.remove(available.size() - 1);
        item.setPool(this);
        item.setRecycled(false);
        attachView(item);
        return item;
    }

    public synchronized void recycle(ContentAttach item) {
        if (!item.isRecycled()) {
            item.setRecycled(true);
            available.add(item);
        }
    }

}
