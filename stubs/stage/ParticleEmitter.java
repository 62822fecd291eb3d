// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle emitter.
package stage;

import java.util.Random;

/**
 * A particle emitter: the shape around a centre point in which a particle system places each new
 * particle. The point is in the coordinates the particle system is drawn in.
 */
public abstract class ParticleEmitter {
    protected final float centerX;
    protected final float centerY;

    protected ParticleEmitter(float centerX, float centerY) {
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /** Writes a point of the shape, picked with the given randomness, into point[0], point[1]. */
    public abstract void pickPoint(Random random, float[] point);
}
