/*
 * Slot bomb sprite fixed to the slot's bottom-right corner. It pulses in scale forever and copies
 * the slot's alpha each frame. It also owns a Dome particle effect, which it advances every update
 * and draws in its own rotated frame after painting itself.
 */
package app.effects;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import app.sprite.AlphaSprite;
import board.Slot;
import action.SequenceAction;
import action.RepeatAction;
import action.ScaleAction;

import app.ads.TextureBank;

public class Orb extends CenteredSprite {

    /**
     * Built in the constructor; updated and drawn every frame with no visibility check.
     */
    private final AlphaSprite dome;

    public Orb(Slot parentScene) {
        super(TextureBank.instance.getImageSize(267),
                TextureBank.instance.getRegion(TextureBank.instance.getImageSize(267)
                        .getWidth(),
                        TextureBank.instance.getImageSize(267)
                                .getHeight()),
                parentScene);

        // Overrides the CenteredSprite centring, moving the sprite flush with the slot's right and
        // bottom edges.
        setPosition(parentScene.getWidth() - getWidth(), parentScene.getHeight() - getHeight());

        // The dome sits at half the width across and half the height above the origin, with a
        // radius of one third of the width. A 60 by 60 orb gives (30, -30) with radius 20.
        dome = new Dome(getWidth() * 0.5f, -getHeight() / 2, getWidth() / 3.0f);

        // Two half-second scale steps swing between 1.1 and 0.9 and back, so one pulse takes a
        // second and repeats forever.
        addAction(new RepeatAction(new SequenceAction(new ScaleAction(0.5f, 1.1f, 0.9f), new ScaleAction(0.5f, 0.9f,
                1.1f))));

    }

    @Override
    protected void onUpdate(float delta) {

        super.onUpdate(delta);

        // Follows the slot's alpha each frame, so the bomb fades out with its piece.
        setAlpha(slot.getAlpha());

        dome.update(delta);

    }

    @Override
    protected void onDraw(GL10 gl10, Camera settings) {

        super.onDraw(gl10, settings);

        // The dome is drawn after the orb, so it appears on top; push and pop keep the rotation
        // local to it.
        gl10.glPushMatrix();
        applyRotation(gl10);
        dome.render(gl10, settings);
        gl10.glPopMatrix();

    }
}
