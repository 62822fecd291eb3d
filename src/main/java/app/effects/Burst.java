/*
 * Sets up a one-second particle burst over a rectangle. The particle figures grow with the
 * rectangle's area, and the scale, spin and expiry effects are attached once, in the constructor.
 */
package app.effects;

import app.ads.TextureBank;
import app.sprite.AlphaSprite;
import emitters.RectangleParticleEmitter;
import modifiers.ExpireModifier;
import modifiers.ScaleRamp;
import modifiers.SpinRamp;

public class Burst extends AlphaSprite {
    public Burst(final float x, final float y, final float maximum, final float minimum, final int variation) {
        // The area times 0.0005 feeds both floats, and that value doubled and truncated gives the
        // int. A 200 by 100 rectangle gives 10, 10 and 20, and the texture index is variation +
        // 230.
        super(new RectangleParticleEmitter(x, y, maximum, minimum), maximum * minimum * 0.0005f, maximum * minimum * 0.0005f,
                (int) (maximum * minimum * 0.0005f * 2.0f), TextureBank.instance.getTexture(variation + 230));
        addEffect(new ScaleRamp(0.5f, 1.0f, 0.0f, 0.75f));
        addEffect(new ScaleRamp(1.0f, 0.0f, 0.25f, 1.0f));
        addEffect(new SpinRamp(0.0f, 180.0f, 0.0f, 1.0f));
        addEffect(new ExpireModifier(1.0f));
    }
}
