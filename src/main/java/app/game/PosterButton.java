/*
 * Poster sprite on the splash screen. A press posts a PosterClickTask carrying the poster's data
 * through GameApp.instance2.postTask, so the click work runs as a posted task and not inside the
 * touch callback. onTouch returns true for every event, down or not.
 */
package app.game;

import com.valberia.jewelsmaniac.GameApp;

import input.PointerEvent;
import mesh.VertexBuffer;
import scene.ShapeSprite;
import texture.TextureRegion;
import app.update.PosterData;

class PosterButton extends ShapeSprite {
    
    PosterButton(SplashScene splashscene, float x, float y, TextureRegion texture, VertexBuffer region, PosterData posterData) {
        super(x, y, texture, region);
        owner = splashscene;
        poster = posterData;
    }
    
    @Override
    public boolean onTouch(PointerEvent pointerEvent, float posX, float posY) {
        // Only the down event posts, so each press posts a single click.
        if (pointerEvent.getAction() == PointerEvent.ACTION_DOWN)
            GameApp.instance2.postTask(new PosterClickTask(this, poster));
        return true;
    }
    
    final SplashScene owner;
    private final PosterData poster;
}
