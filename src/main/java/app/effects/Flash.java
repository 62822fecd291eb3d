/*
 * Sets up a particle flash over a rectangle that always uses texture 235, with scale and spin
 * ramps ending at the 2.0 expiry.
 */
package app.effects;

import app.ads.TextureBank;
import emitters.RectangleParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.ScaleRamp;
import modifiers.SpinRamp;
import app.sprite.AlphaSprite;

public class Flash extends AlphaSprite {
    public Flash(final float x, final float y, final float maximum, final float minimum) {
        // Its 2.0 expiry is the longest of the rectangle-based effects in this package; Burst and
        // Ripple use 1.0, and Flare and Puff use 0.5.
        super(new RectangleParticleEmitter(x, y, maximum, minimum), 10, 15, 30, TextureBank.instance.getTexture(235));
        addEffect(new ScaleRamp(0.5f, 0.8f, 0.0f, 1.5f));
        addEffect(new ScaleRamp(0.8f, 0.0f, 0.5f, 2.0f));
        addEffect(new SpinRamp(0.0f, 180.0f, 0.0f, 2.0f));
        addEffect(new ExpireModifier(2.0f));
    }
}
