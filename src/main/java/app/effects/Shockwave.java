/*
 * Sets up a half-second circular particle wave using texture 233. The velocity is derived from the
 * radius, and scale and spin ramps end at expiry; LockEffect builds one and keeps it hidden until
 * needed.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.CircleParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.VelocityInitializer;
import modifiers.ScaleRamp;
import modifiers.SpinRamp;

public class Shockwave extends AlphaSprite {
    public Shockwave(final float x, final float y, final float radius) {
        super(new CircleParticleEmitter(x, y, radius), 100, 100, 100, TextureBank.instance.getTexture(233));
        // Only the last bound is non-zero, at twice the radius, so radius 40 gives 0, 0, 0 and 80.
        addEffect(new VelocityInitializer(0.0f, 0.0f, 0.0f, radius * 2));
        addEffect(new ScaleRamp(0.5f, 1.0f, 0.0f, 0.375f));
        addEffect(new ScaleRamp(1.0f, 0.0f, 0.125f, 0.5f));
        addEffect(new SpinRamp(0.0f, 180.0f, 0.0f, 0.5f));
        addEffect(new ExpireModifier(0.5f));
    }
}
