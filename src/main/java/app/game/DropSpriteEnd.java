/*
 * Action-finished callback that adds the sprite given at construction to the owner's fallenTiles
 * list, whichever node finished.
 */
package app.game;

import action.ActionCallback;
import entity.IShape;
import core.ActionNode;
import sprite.ActorSprite;

class DropSpriteEnd implements ActionCallback<IShape> {
    
    DropSpriteEnd(LevelScene scene, ActorSprite sprite) {
        super();
        this.owner = scene;
        texture = sprite;
    }
    
    @Override
    public void onActionFinished(ActionNode node, IShape actionNode) {
        owner.fallenTiles.add(texture);
    }
    
    final LevelScene owner;
    private final ActorSprite texture;
}
