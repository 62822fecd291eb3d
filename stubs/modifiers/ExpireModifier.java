// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle life time.
package modifiers;

import java.util.Random;

import entity.Particle;

/**
 * Gives each new particle a life time: the particle system drops it once it is that many seconds
 * old.
 */
public class ExpireModifier implements ParticleInitializer {
    private final float lifeTime;

    public ExpireModifier(float lifeTime) {
        this.lifeTime = lifeTime;
    }

    public float getLifeTime() {
        return lifeTime;
    }

    @Override
    public void initialize(Particle particle, Random random) {
        particle.setLifeTime(lifeTime);
    }
}
