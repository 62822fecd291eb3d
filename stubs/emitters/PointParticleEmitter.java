// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a point particle emitter.
package emitters;

import java.util.Random;

import stage.ParticleEmitter;

/** A particle emitter that places every particle at one point. */
public class PointParticleEmitter extends ParticleEmitter {
    public PointParticleEmitter(float x, float y) {
        super(x, y);
    }

    @Override
    public void pickPoint(Random random, float[] point) {
        point[0] = centerX;
        point[1] = centerY;
    }
}
