// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a pooled item.
package attach;

import pool.Pool;

/** An item of a pool; recycling it gives it back to the pool it came from. */
public class PoolItem {
    private Pool pool;
    private boolean recycled;

    public void setPool(Pool pool) {
        this.pool = pool;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    /** Gives it back to its pool. */
    public void recycle() {
        if (pool != null) {
            pool.recycle(this);
        }
    }

    public void finish() {
        recycle();
    }
}
