/*
 * Sets up a half-second particle puff over a rectangle, with particle figures derived from its
 * area, a texture chosen by variation, and scale, spin and expiry effects.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.RectangleParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.ScaleRamp;
import modifiers.SpinRamp;

public class Puff extends AlphaSprite {
    public Puff(final float x, final float y, final float maximum, final float minimum, final int variation) {
        // The area times 0.018 feeds both floats, and half of that, truncated, gives the int. A 20
        // by 10 rectangle gives 3.6, 3.6 and 1, while 10 by 10 gives 1.8, 1.8 and 0.
        super(new RectangleParticleEmitter(x, y, maximum, minimum), maximum * minimum * 0.018f, maximum * minimum * 0.018f,
                (int) (maximum * minimum * 0.018f * 0.5f), TextureBank.instance.getTexture(variation + 230));
        addEffect(new ScaleRamp(0.5f, 1.0f, 0.0f, 0.375f));
        addEffect(new ScaleRamp(1.0f, 0.0f, 0.125f, 0.5f));
        addEffect(new SpinRamp(0.0f, 180.0f, 0.0f, 0.5f));
        addEffect(new ExpireModifier(0.5f));
    }
}
