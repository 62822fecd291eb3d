/*
 * Sets up a three-second circular particle effect with the smallest fixed figures of these
 * effects. Its scale and alpha each ramp over the first 1.5 seconds and again from 1.5 to 3.0,
 * while it spins until it expires.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.CircleParticleEmitter;
import modifiers.AlphaRamp;
import modifiers.ExpireModifier;
import modifiers.ScaleRamp;
import modifiers.SpinRamp;

public class Starburst extends AlphaSprite {
    public Starburst(final float x, final float y, final float radius, final int variation) {
        // The figures 1.0, 1.0 and 2 are fixed, and the texture is variation + 230, so variation 1
        // gives 231.
        super(new CircleParticleEmitter(x, y, radius), 1.0f, 1.0f, 2, TextureBank.instance.getTexture(variation + 230));
        addEffect(new ScaleRamp(0.0f, 1.0f, 0.0f, 1.5f));
        addEffect(new ScaleRamp(1.0f, 0.0f, 1.5f, 3.0f));
        addEffect(new AlphaRamp(0.0f, 1.0f, 0.0f, 1.5f));
        addEffect(new AlphaRamp(1.0f, 0.0f, 1.5f, 3.0f));
        addEffect(new SpinRamp(0.0f, 180.0f, 0.0f, 3.0f));
        addEffect(new ExpireModifier(3.0f));
    }
}
