/*
 * Sets up a half-second particle flare over a rectangle, using fixed particle figures and a
 * texture chosen by variation, with scale, spin and expiry effects.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.RectangleParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.ScaleRamp;
import modifiers.SpinRamp;

public class Flare extends AlphaSprite {
    public Flare(final float x, final float y, final float maximum, final float minimum, final int variation) {
        // The figures 20, 20 and 10 are fixed, unlike Burst and Puff, which derive theirs from the
        // area. Variation 2 picks texture 232.
        super(new RectangleParticleEmitter(x, y, maximum, minimum), 20.0f, 20.0f, 10, TextureBank.instance.getTexture(variation + 230));
        addEffect(new ScaleRamp(0.5f, 1.0f, 0.0f, 0.375f));
        addEffect(new ScaleRamp(1.0f, 0.0f, 0.125f, 0.5f));
        addEffect(new SpinRamp(0.0f, 180.0f, 0.0f, 0.5f));
        addEffect(new ExpireModifier(0.5f));
    }
}
