package gameplay;

import javax.microedition.khronos.opengles.GL10;

import com.valberia.jewelsmaniac.GameApp;

import app.ads.TextureBank;
import app.update.PosterItem;
import app.update.PromoCarousel;
import camera.Camera;
import scene.ShapeSprite;
import sprite.ActorSprite;

/**
 * One row of the more-games list: the row background with the game's icon and, when it was
 * downloaded, its description picture. A tap offers the game through the download or update
 * prompt, whose OK opens its market page or downloads it.
 */
public class PosterRow extends ShapeSprite {
    private final PosterItem item;
    private final ActorSprite icon;
    private ActorSprite description;

    public PosterRow(float x, float y, PosterItem item) {
        super(x, y, TextureBank.instance.getTexture(323));
        this.item = item;
        icon = new ActorSprite(0, 0, item.iconTexture);
        // The icon is centred vertically and set in from the left by the same margin. Example: row
        // height 100 and icon height 80 put it at (10, 10).
        icon.setPosition((getHeight() - icon.getHeight()) / 2.0f, (getHeight() - icon.getHeight()) / 2.0f);
        if (item.posterTexture != null) {
            description = new ActorSprite(0, 0, item.posterTexture);
            // The picture starts one more margin after the icon. With the example above, x = 10 *
            // 2 + 80 = 100.
            description.setPosition(icon.getX() * 2.0f + icon.getWidth(), (getHeight() - description.getHeight()) / 2.0f);
        }
    }

    public final void advance(float seconds) {
        update(seconds);
    }

    /**
     * Reads again whether the game is installed and up to date, since it may have been installed
     * from this list.
     */
    public final void updateLabel() {
        item.updateState();
    }

    public final void handleContinue(Runnable done) {
        PromoCarousel.promptUpdate(item.info, GameApp.instance2);
        // done runs as soon as the prompt is shown, not when it is answered.
        done.run();
    }

    @Override
    protected void draw(GL10 gl, Camera camera) {
        super.draw(gl, camera);
        // Children are drawn in the row's transform, so their positions are relative to the row.
        // The pop restores the matrix for later sprites.
        gl.glPushMatrix();
        applyTransformations(gl);
        icon.render(gl, camera);
        if (description != null) {
            description.render(gl, camera);
        }
        gl.glPopMatrix();
    }
}
