package app.game;

import action.ActionCallback;
import entity.ActionResult;
import core.ActionNode;
import sprite.ActorSprite;

/**
 * When the action ends, adds the sprite to the owner's fallenTiles list.
 */
class TextureAdder implements ActionCallback<ActionResult> {
    
    TextureAdder(LevelScene scene, ActorSprite sprite) {
        super();
        this.owner = scene;
        texture = sprite;
    }
    
    @Override
    public void addTexture(ActionNode node, ActionResult actionNode) {
        owner.fallenTiles.add(texture);
    }
    
    final LevelScene owner;
    private final ActorSprite texture;
}
