/*
 * Slot sprite, built from image 309, that spins and pulses forever. It owns a Disc particle effect
 * that is advanced each update and drawn beneath the sprite in its rotated frame. release() frees
 * the sprite, its actions and the disc together.
 */
package app.effects;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import app.sprite.AlphaSprite;
import board.Slot;
import action.SequenceAction;
import action.RepeatAction;
import action.RotateAction;
import action.ScaleAction;

import app.ads.TextureBank;

public class Spinner extends CenteredSprite {

    /**
     * Created in the constructor and held only here, so release() below is where it is freed.
     */
    private final AlphaSprite disc;

    public Spinner(Slot parentScene) {

        super(TextureBank.instance.getImageSize(309),
                TextureBank.instance.getRegion(TextureBank.instance.getImageSize(309)
                        .getWidth(),
                        TextureBank.instance.getImageSize(309)
                                .getHeight()),
                parentScene);

        // A full turn every 3 seconds runs alongside the scale pulse below, which swings between
        // 1.0 and 1.2 once per second.
        addAction(new RepeatAction(new RotateAction(3.0f, 0, 360)));

        addAction(new RepeatAction(new SequenceAction(new ScaleAction(0.5f, 1.0f, 1.2f), new ScaleAction(0.5f, 1.2f,
                1.0f))));

        setDuration(200);

        // The disc sits half a width to the left of the origin with a radius of the full width, so
        // a 64-wide spinner gives (-32, 0) with radius 64.
        disc = new Disc(-getWidth() / 2.0f, 0, getWidth());

    }

    @Override
    protected void onUpdate(float delta) {

        super.onUpdate(delta);

        disc.update(delta);

    }

    @Override
    protected void onDraw(GL10 gl10, Camera settings) {

        // The disc is drawn before super.onDraw so it lies underneath the spinner.
        gl10.glPushMatrix();
        applyRotation(gl10);
        disc.render(gl10, settings);
        gl10.glPopMatrix();
        super.onDraw(gl10, settings);
    }

    @Override
    public void release() {

        super.release();

        // Actions are cleared after super.release(), and the disc is released last.
        clearActions();

        disc.release();

    }
}
