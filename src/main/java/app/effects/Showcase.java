/*
 * Animates a texture rising and fading out, with a larger, fainter copy of the same texture behind
 * it. arrange() restarts both animations from a given point and scale, onUpdate advances the copy
 * alongside this sprite, and onDraw paints the copy first so it lies underneath.
 */
package app.effects;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import app.ads.TextureBank;
import action.MoveYAction;
import action.DelayAction;
import action.FadeOutAction;
import action.SequenceAction;
import action.ScaleAction;
import action.ParallelAction;
import action.FadeAction;
import sprite.ActorSprite;
import texture.TextureRegion;
import mode.EaseFunction;

public class Showcase extends ActorSprite {

    /**
     * Second sprite built from the same texture, so its size matches this sprite and arrange() can
     * use this sprite's width and height as its pivot too.
     */
    private final ActorSprite shadow;

    public Showcase(float x, float y, TextureRegion texture) {
        super(x, y, texture,
                TextureBank.instance.getRegion(texture.getWidth(), texture.getHeight()));

        shadow = new ActorSprite(x, y, texture,
                TextureBank.instance.getRegion(texture.getWidth(), texture.getHeight()));

        setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        shadow.setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    protected void onUpdate(float delta) {

        super.onUpdate(delta);

        shadow.update(delta);
    }

    /**
     * Can be called again while a run is playing: clearing the actions and resetting alpha,
     * position and scale starts both sprites over rather than stacking animations.
     */
    public void arrange(float x, float y, float scale) {

        setScale(scale);

        clearActions();
        setAlpha(1);
        setPosition(x, y);
        // The rise is five unit sizes upward, so y 300 with a unit size of 10 gives a target of
        // 250.
        float targetY = y - getUnitSize() * 5;
        // Over 2 seconds the sprite rises. Its fade waits 0.5 seconds and then lasts 1.5, so it
        // ends with the move. The scale pops from 0.2 to 1.5 times scale and settles back to scale
        // within 0.6 seconds, about the centre; with scale 2 that is 0.4, then 3.0, then 2.0.
        addAction(new ParallelAction(new MoveYAction(2.0f, getY(), targetY), new SequenceAction(
                new DelayAction(0.5f), new FadeOutAction(1.5f)), new SequenceAction(new ScaleAction(0.3f,
                0.2f * scale, 1.5f * scale, getWidth() / 2.0f, getHeight() / 2.0f), new ScaleAction(0.3f, 1.5f * scale,
                1.0f * scale, getWidth() / 2.0f, getHeight() / 2.0f))));

        shadow.clearActions();
        shadow.setAlpha(0.6f);
        shadow.setPosition(x, y);
        shadow.setScale(scale);
        // The copy starts at alpha 0.6 and shares the same 2-second rise. Within 0.8 seconds it
        // grows from 0.2 to 5 times scale and fades to 0, so it vanishes well before the rise
        // ends.
        shadow.addAction(new ParallelAction(new MoveYAction(2.0f, getY(), targetY), new ScaleAction(
                0.8f, 0.2f * scale, 5.0f * scale, getWidth() / 2.0f, getHeight() / 2.0f), new FadeAction(0.8f, 0.6f, 0, EaseFunction.DEFAULT)));

    }

    @Override
    protected void onDraw(GL10 gl10, Camera settings) {

        // Drawn before super.onDraw so the copy appears underneath this sprite.
        shadow.render(gl10, settings);

        super.onDraw(gl10, settings);

    }
}
