// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle value ramp.
package modifiers;

import java.util.Random;

import entity.Particle;

/**
 * A particle modifier that moves one value of each particle from a start value to an end value,
 * evenly over a window of the particle's age (fromTime to toTime, in seconds). It sets the value on
 * every step that reaches into the window: inside the window the value for the particle's age, and
 * on the first step past the window the end value. Outside the window it leaves the value alone,
 * so several ramps of the same value can follow one another; where windows overlap, the ramp added
 * last wins.
 */
public abstract class Ramp implements ParticleModifier {
    private final float fromValue;
    private final float toValue;
    private final float fromTime;
    private final float toTime;

    protected Ramp(float fromValue, float toValue, float fromTime, float toTime) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    /** A new particle takes the start value if the window opens at spawn. */
    @Override
    public void initialize(Particle particle, Random random) {
        if (fromTime <= 0) {
            apply(particle, fromValue);
        }
    }

    @Override
    public void update(Particle particle) {
        float age = particle.getAge();
        if (age >= fromTime && particle.getPreviousAge() < toTime) {
            apply(particle, valueAt(age));
        }
    }

    /** The value at the given age, held at the ends of the window. */
    protected float valueAt(float age) {
        if (age >= toTime || toTime <= fromTime) {
            return toValue;
        }
        if (age <= fromTime) {
            return fromValue;
        }
        return fromValue + (toValue - fromValue) * (age - fromTime) / (toTime - fromTime);
    }

    /** Sets the ramped value on the particle. */
    protected abstract void apply(Particle particle, float value);
}
