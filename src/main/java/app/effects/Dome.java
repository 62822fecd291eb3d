/*
 * Sets up a half-second particle spray from a single point. Each particle gets a velocity bounded
 * by the radius and a random start rotation, then two scale ramps and an expiry.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.PointParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.VelocityInitializer;
import modifiers.ScaleRamp;
import modifiers.RotationInitializer;

public class Dome extends AlphaSprite {
    public Dome(float x, float y, float radius) {

        super(new PointParticleEmitter(x, y), 30, 30, 30, TextureBank.instance.getTexture(235));

        // The velocity bounds scale with the radius and are not centred on zero: radius 40 gives
        // -20 to 40 for each pair.
        addEffect(new VelocityInitializer(-radius / 2, radius, -radius / 2, radius));
        addEffect(new RotationInitializer(0, 360 * 1));
        addEffect(new ScaleRamp(0.0f, 0.3f, 0.0f, 0.25f));
        addEffect(new ScaleRamp(0.3f, 0.1f, 0.25f, 0.5f));
        addEffect(new ExpireModifier(0.5f));

    }
}
