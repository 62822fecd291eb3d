// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a circle particle emitter.
package emitters;

import java.util.Random;

import stage.ParticleEmitter;

/**
 * A particle emitter that places each particle at a random point inside a circle, evenly over
 * its area.
 */
public class CircleParticleEmitter extends ParticleEmitter {
    private final float radius;

    public CircleParticleEmitter(float centerX, float centerY, float radius) {
        super(centerX, centerY);
        this.radius = radius;
    }

    @Override
    public void pickPoint(Random random, float[] point) {
        double angle = random.nextDouble() * 2 * Math.PI;
        double distance = radius * Math.sqrt(random.nextDouble());
        point[0] = centerX + (float) (Math.cos(angle) * distance);
        point[1] = centerY + (float) (Math.sin(angle) * distance);
    }
}
