/*
 * Sets up a half-second circular particle effect with fixed particle figures and texture 235; its
 * scale ramps, spin and expiry are attached in the constructor.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.CircleParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.ScaleRamp;
import modifiers.SpinRamp;

public class Disc extends AlphaSprite {
    public Disc(float x, float y, float radius) {
        // Unlike Burst, the particle figures here are constants, so the radius has no effect on
        // them.
        super(new CircleParticleEmitter(x, y, radius), 10, 10, 5, TextureBank.instance.getTexture(235));
        addEffect(new ScaleRamp(0.3f, 0.8f, 0.0f, 0.375f));
        addEffect(new ScaleRamp(0.8f, 0.0f, 0.125f, 0.5f));
        addEffect(new SpinRamp(0.0f, 180.0f, 0.0f, 0.5f));
        addEffect(new ExpireModifier(0.5f));
    }
}
