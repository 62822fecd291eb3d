package scene;

import attach.ContentAttach;
import node.Drawable;

public class SpriteHolder extends ContentAttach {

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
