/*
 * Pool entry that carries one Drawable reference, set through the constructor or setNode and
 * possibly null. It adds no behaviour beyond holding and returning that node.
 */
package scene;

import attach.PoolItem;
import node.Drawable;

public class SpriteHolder extends PoolItem {

    protected Drawable node = null;
    
    public SpriteHolder() {
    }
    
    public SpriteHolder(Drawable node) {
        this.node = node;
    }

    public final Drawable getNode() {
        return node;
    }

    public final void setNode(Drawable node) {
        this.node = node;
    }

}
