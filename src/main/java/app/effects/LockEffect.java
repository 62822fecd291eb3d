/*
 * Draws a centred lock image and owns a Shockwave particle effect that stays hidden until finish()
 * is called. From then on, onUpdate advances the shockwave and onDraw paints it over the lock in
 * the lock's rotated frame, while isFinished() reports the change. release() frees the sprite, its
 * actions and the shockwave together.
 */
package app.effects;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import board.Jewel;
import sprite.ActorSprite;

public class LockEffect extends ActorSprite {

    /**
     * Set only by finish() and never cleared here; callers read it through isFinished().
     */
    private boolean finished;

    /**
     * Created in the constructor and held only in this field, so this sprite is the one that
     * releases it.
     */
    private final AlphaSprite effect;

    public LockEffect(Jewel parentScene) {

        super(0, 0,
                TextureBank.instance.getTexture(270),
                TextureBank.instance.getRegion(TextureBank.instance.getTexture(270)
                        .getWidth(),
                        TextureBank.instance.getTexture(270)
                                .getHeight()));

        finished = false;

        setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        setPosition((parentScene.getWidth() - getWidth()) / 2.0f, (parentScene.getHeight() - getHeight()) / 2.0f);

        // The shockwave's place and radius derive from the lock's size: a 120 by 120 lock gives
        // (30, 30) with radius 40.
        effect = new Shockwave(getWidth() / 4.0f, getHeight() / 4.0f, getWidth() / 3.0f);
        effect.hide();

    }

    @Override
    protected void onUpdate(float delta) {

        super.onUpdate(delta);

        // While the shockwave is hidden it is not advanced at all, so its particles start from
        // scratch when finish() shows it.
        if (effect.isVisible()) {
            effect.update(delta);
        }

    }

    @Override
    protected void onDraw(GL10 gl10, Camera settings) {

        super.onDraw(gl10, settings);

        if (effect.isVisible()) {

            // Push and pop confine applyRotation to the shockwave, so the rotation does not leak
            // into later draws.
            gl10.glPushMatrix();
            applyRotation(gl10);
            effect.render(gl10, settings);
            gl10.glPopMatrix();

        }

    }

    public final boolean isFinished() {

        return finished;

    }

    public final void finish() {

        // Shows the shockwave and marks the lock as finished; calling it again repeats both
        // steps.
        effect.show();

        finished = true;

    }

    @Override
    public void release() {

        super.release();

        // Actions are cleared after super.release(); the shockwave is released last.
        clearActions();

        effect.release();

    }
}
