package scene;

import attach.ContentAttach;
import node.Node;

public class SpriteHolder extends ContentAttach {

    protected Node node = null;
    
    public SpriteHolder() {
    }
    
    public SpriteHolder(Node node) {
        this.node = node;
    }

    public final Node getNode() {
        return node;
    }

    public final void setNode(Node node) {
        this.node = node;
    }

}
