/*
 * Sets up a half-second circular particle glow, using fixed figures of 80, 80 and 40 and a texture
 * chosen by variation + 230.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.CircleParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.ScaleRamp;
import modifiers.SpinRamp;

public class Glow extends AlphaSprite {
    public Glow(final float x, final float y, final float radius, final int variation) {
        // Variation 5 gives texture 235, the same index that Disc, Dome, Flash and Halo use
        // directly.
        super(new CircleParticleEmitter(x, y, radius), 80.0f, 80.0f, 40, TextureBank.instance.getTexture(variation + 230));
        addEffect(new ScaleRamp(0.5f, 1.0f, 0.0f, 0.375f));
        addEffect(new ScaleRamp(1.0f, 0.0f, 0.125f, 0.5f));
        addEffect(new SpinRamp(0.0f, 180.0f, 0.0f, 0.5f));
        addEffect(new ExpireModifier(0.5f));
    }
}
