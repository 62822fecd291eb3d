/*
 * Sets up a half-second spray from one point with the largest fixed figures among the point
 * effects. The velocities are derived from the radius, the rotations are random, and the scale
 * ramps run before expiry.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.PointParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.VelocityInitializer;
import modifiers.ScaleRamp;
import modifiers.RotationInitializer;

public class Halo extends AlphaSprite {
    public Halo(float x, float y, float radius) {
        super(new PointParticleEmitter(x, y), 100, 100, 100, TextureBank.instance.getTexture(235));
        // Every bound is five radii, centred on zero, so radius 10 gives -50 to 50 on each pair.
        // Compare Dome, whose range is lopsided.
        addEffect(new VelocityInitializer(-radius * 5, radius * 5, -radius * 5, radius * 5));
        addEffect(new RotationInitializer(0, 360));
        addEffect(new ScaleRamp(0.0f, 1.0f, 0.0f, 0.25f));
        addEffect(new ScaleRamp(1.0f, 0.5f, 0.25f, 0.5f));
        addEffect(new ExpireModifier(0.5f));
    }
}
