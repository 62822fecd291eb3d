// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a rectangle particle emitter.
package emitters;

import java.util.Random;

import stage.ParticleEmitter;

/**
 * A particle emitter that places each particle at a random point of a width x height rectangle
 * centred on (centerX, centerY).
 */
public class RectangleParticleEmitter extends ParticleEmitter {
    private final float width;
    private final float height;

    public RectangleParticleEmitter(float centerX, float centerY, float width, float height) {
        super(centerX, centerY);
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public void pickPoint(Random random, float[] point) {
        point[0] = centerX - width / 2 + random.nextFloat() * width;
        point[1] = centerY - height / 2 + random.nextFloat() * height;
    }
}
