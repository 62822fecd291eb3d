// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle velocity initializer.
package modifiers;

import java.util.Random;

import entity.Particle;

/**
 * Gives each new particle a velocity, in units per second, picked evenly between minVelocityX and
 * maxVelocityX across and between minVelocityY and maxVelocityY down.
 */
public class VelocityInitializer implements ParticleInitializer {
    private final float minVelocityX;
    private final float maxVelocityX;
    private final float minVelocityY;
    private final float maxVelocityY;

    public VelocityInitializer(float minVelocityX, float maxVelocityX, float minVelocityY,
            float maxVelocityY) {
        this.minVelocityX = minVelocityX;
        this.maxVelocityX = maxVelocityX;
        this.minVelocityY = minVelocityY;
        this.maxVelocityY = maxVelocityY;
    }

    @Override
    public void initialize(Particle particle, Random random) {
        particle.setVelocity(minVelocityX + random.nextFloat() * (maxVelocityX - minVelocityX),
                minVelocityY + random.nextFloat() * (maxVelocityY - minVelocityY));
    }
}
