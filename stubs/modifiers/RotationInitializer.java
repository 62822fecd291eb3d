// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle rotation initializer.
package modifiers;

import java.util.Random;

import entity.Particle;

/**
 * Gives each new particle a rotation, in degrees, picked evenly between minRotation and
 * maxRotation.
 */
public class RotationInitializer implements ParticleInitializer {
    private final float minRotation;
    private final float maxRotation;

    public RotationInitializer(float minRotation, float maxRotation) {
        this.minRotation = minRotation;
        this.maxRotation = maxRotation;
    }

    @Override
    public void initialize(Particle particle, Random random) {
        particle.setRotation(minRotation + random.nextFloat() * (maxRotation - minRotation));
    }
}
