/*
 * Slot sprite that cycles its tint forever and carries two spinning glow tiles of the same image.
 * onUpdate advances both glows and then copies this sprite's alpha into them. onDraw paints the
 * glows over the sprite in its rotated frame.
 */
package app.effects;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import app.ads.TextureBank;
import board.Slot;
import action.TintAction;
import action.SequenceAction;
import action.RepeatAction;
import action.RotateAction;
import sprite.TiledSprite;

import com.valberia.jewelsmaniac.GameApp;

public class Sparkler extends CenteredSprite {

    /**
     * Shows tile 1 of image 266; it is updated and drawn by this sprite rather than on its own.
     */
    private final TiledSprite innerGlow;
    /**
     * Shows tile 2 of image 266, spinning five times slower than the inner glow.
     */
    private final TiledSprite outerGlow;

    public Sparkler(Slot parentScene) {

        super(TextureBank.instance.getImageSize(266),
                TextureBank.instance.getRegion(TextureBank.instance.getImageSize(266)
                        .getWidth(),
                        TextureBank.instance.getImageSize(266)
                                .getHeight()),
                parentScene);

        // Scale follows the screen: a screenScale of 2 gives 1.5, and a screenScale of 1 gives
        // 0.75.
        setScale(GameApp.screenScale * 0.75f);

        // The three colour actions run in turn (SequenceAction runs its parts in sequence) and
        // repeat, cycling the tint.
        addAction(new RepeatAction(new SequenceAction(new TintAction(0.5f, 1, 0, 1, 0.5f, 1, 1), new TintAction(0.5f,
                0, 1, 0.5f, 1, 1, 0), new TintAction(0.5f, 1, 1, 1, 1, 0, 1))));

        // Created at (0, 0), so its place comes from this sprite's frame when it is drawn inside
        // the push and pop in onDraw.
        innerGlow = new TiledSprite(0, 0,
                TextureBank.instance.getImageSize(266),
                TextureBank.instance.getRegion(TextureBank.instance.getImageSize(266)
                        .getWidth(),
                        TextureBank.instance.getImageSize(266)
                                .getHeight()));

        innerGlow.setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // The inner glow shows tile 1 and spins once a second; the outer glow shows tile 2 and
        // spins every 5 seconds.
        innerGlow.setCurrentTileIndex(1);
        innerGlow.addAction(new RepeatAction(new RotateAction(1.0f, 0.0f, 360f)));

        outerGlow = new TiledSprite(0, 0,
                TextureBank.instance.getImageSize(266),
                TextureBank.instance.getRegion(TextureBank.instance.getImageSize(266)
                        .getWidth(),
                        TextureBank.instance.getImageSize(266)
                                .getHeight()));

        outerGlow.setCurrentTileIndex(2);
        outerGlow.addAction(new RepeatAction(new RotateAction(5.0f, 0.0f, 360f)));

    }

    public final void reset() {

    }

    @Override
    protected void onUpdate(float delta) {

        super.onUpdate(delta);

        // The glows are advanced before their alpha is set, so the copied alpha is the value in
        // force when they are drawn this frame.
        innerGlow.update(delta);
        outerGlow.update(delta);

        // Both glows copy this sprite's alpha each frame, so they fade out with it.
        innerGlow.setAlpha(getAlpha());
        outerGlow.setAlpha(getAlpha());

    }

    @Override
    protected void onDraw(GL10 gl10, Camera settings) {

        super.onDraw(gl10, settings);

        // The glows are drawn after the sprite, inner then outer, so the outer glow ends on top;
        // push and pop keep the rotation local to them.
        gl10.glPushMatrix();
        applyRotation(gl10);
        innerGlow.render(gl10, settings);
        outerGlow.render(gl10, settings);
        gl10.glPopMatrix();

    }
}
