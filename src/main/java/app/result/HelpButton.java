/*
 * Help-scene sprite that, when pointer 0 touches it, fades out the scene's helpButton with a
 * HelpButtonCallback.
 */
package app.result;

import action.FadeOutAction;
import input.PointerEvent;
import texture.TextureRegion;
import scene.ShapeSprite;

class HelpButton extends ShapeSprite {
    final HelpScene scene;
    HelpButton(HelpScene scene, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.scene = scene;
    }

    @Override
    public boolean onTouchDown(PointerEvent event, float worldX, float worldY) {
        if (event.getPointer() == 0) {
            scene.helpButton.addAction(new FadeOutAction(0.5f, new HelpButtonCallback(this)));
        }
        // Returns true for every pointer, so other pointers' touches are consumed even though they
        // start no fade.
        return true;
    }
}
