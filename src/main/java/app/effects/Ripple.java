/*
 * Sets up a one-second particle ripple over a rectangle with large fixed figures and texture 235.
 * The particle velocities come from maximum, the start angles are random, and the scale and spin
 * ramps end at expiry.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.RectangleParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.VelocityInitializer;
import modifiers.ScaleRamp;
import modifiers.RotationInitializer;
import modifiers.SpinRamp;

public class Ripple extends AlphaSprite {
    public Ripple(final float x, final float y, final float maximum, final float minimum, final int variation) {
        super(new RectangleParticleEmitter(x, y, maximum, minimum), 200, 200, 200, TextureBank.instance.getTexture(235));
        // Only the first pair of bounds is non-zero, at five times maximum on either side; maximum
        // 20 gives -100 to 100 with 0 to 0 for the second pair.
        addEffect(new VelocityInitializer(-maximum * 5, maximum * 5, 0.0f, 0.0f));
        addEffect(new RotationInitializer(0, 360));
        addEffect(new ScaleRamp(0.5f, 1.0f, 0.0f, 0.75f));
        addEffect(new ScaleRamp(1.0f, 0.0f, 0.25f, 1.0f));
        addEffect(new SpinRamp(0.0f, 180.0f, 0.0f, 1.0f));
        addEffect(new ExpireModifier(1.0f));
    }
}
