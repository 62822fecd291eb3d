// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a pool.
package pool;

import java.util.ArrayList;
import java.util.List;

import attach.PoolItem;

/**
 * A pool of items: acquire() hands out a recycled item, or a new one from createView(), after
 * attachView() has prepared it; recycled items wait for the next acquire().
 */
public abstract class Pool {
    private final List<PoolItem> available = new ArrayList<PoolItem>();

    protected Pool(int initialSize) {
    }

    /** Makes a new item. */
    protected abstract Object createView();

    /** Prepares an item that is handed out. */
    protected void attachView(PoolItem item) {
    }

    public synchronized Object acquire() {
        PoolItem item = available.isEmpty() ? (PoolItem) createView() : available.remove(available.size() - 1);
        item.setPool(this);
        item.setRecycled(false);
        attachView(item);
        return item;
    }

    public synchronized void recycle(PoolItem item) {
        if (!item.isRecycled()) {
            item.setRecycled(true);
            available.add(item);
        }
    }

}
