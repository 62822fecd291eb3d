// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle system.
package entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import mesh.VertexBuffer;
import modifiers.ParticleInitializer;
import modifiers.ParticleModifier;
import stage.ParticleEmitter;
import texture.TextureRegion;

/**
 * A particle system. While spawning is on, each update spawns new particles at a rate picked
 * between minRate and maxRate per second, as long as fewer than maxParticles are alive (spawns
 * that do not fit are dropped). A new particle is placed with its top-left corner at a random point
 * of the emitter and set up by the effects added; each update then ages it, moves it by its
 * velocity and lets the particle modifiers change it, and it is dropped once it has reached its
 * life time. Every particle is drawn as the region, at its position, turned and scaled about the
 * region's centre, in the system's colour times the particle's alpha, in the coordinates the system
 * is drawn in (moved by the system's own position, which is (0, 0) unless set).
 *
 * <p>Public entry points: update(float) advances it; onUpdate(float) and tick(float) advance it
 * unless it ignores updates; onDraw and render draw it if visible. draw(GL10, Camera) is the
 * draw step itself.
 */
public class ParticleSystem extends Shape {
    /** The randomness used to spawn and set up particles; it may be seeded. */
    protected final Random random = new Random();
    protected final ParticleEmitter emitter;
    protected final TextureRegion region;
    protected final VertexBuffer vertexBuffer;
    private final float minRate;
    private final float maxRate;
    private final Particle[] particles;
    private final List<ParticleInitializer> initializers = new ArrayList<ParticleInitializer>();
    private final List<ParticleModifier> modifiers = new ArrayList<ParticleModifier>();
    private final float[] point = new float[2];
    private int alive;
    private float dueToSpawn;
    private boolean spawning = true;

    public ParticleSystem(ParticleEmitter emitter, float minRate, float maxRate, int maxParticles, TextureRegion region,
            VertexBuffer vertexBuffer) {
        super(0, 0);
        this.emitter = emitter;
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.region = region;
        if (vertexBuffer == null) {
            vertexBuffer = new VertexBuffer(GL10.GL_ONE);
            vertexBuffer.update(region.getWidth(), region.getHeight());
        }
        this.vertexBuffer = vertexBuffer;
        this.particles = new Particle[Math.max(0, maxParticles)];
        for (int i = 0; i < particles.length; i++) {
            particles[i] = new Particle();
        }
    }

    /**
     * Adds an effect: an initializer sets up each new particle; a particle modifier also changes
     * the particles after each step. Effects run in the order they were added.
     */
    public void addEffect(ParticleInitializer effect) {
        initializers.add(effect);
        if (effect instanceof ParticleModifier) {
            modifiers.add((ParticleModifier) effect);
        }
    }

    public TextureRegion getTexture() {
        return region;
    }

    /** The number of particles alive. */
    public int getParticleCount() {
        return alive;
    }

    // ----- spawning -----

    /** Turns spawning on; the particles alive are kept. */
    public void start() {
        spawning = true;
    }

    /** Turns spawning off; the particles alive live out their lives. */
    public void stop() {
        spawning = false;
        dueToSpawn = 0;
    }

    /**
     * Drops every particle and any spawn owed, and stops its actions. Spawning, visibility and
     * ignoring updates stay as they are.
     */
    public void reset() {
        clearActions();
        alive = 0;
        dueToSpawn = 0;
    }

    /**
     * Stops spawning and drops every particle. Its region and vertex buffer are left alone: they
     * are shared with other sprites.
     */
    public void release() {
        stop();
        alive = 0;
    }

    // ----- update -----

    /** Advances it by the seconds elapsed, unless it ignores updates. */
    public void onUpdate(float seconds) {
        tick(seconds);
    }

    /** The update step: runs its actions, ages the particles and spawns new ones. */
    @Override
    public void update(float seconds) {
        super.update(seconds);
        updateParticles(seconds);
        if (spawning) {
            spawnParticles(seconds);
        }
    }

    /** Ages, moves and changes each particle alive, dropping those that expire; order is kept. */
    private void updateParticles(float seconds) {
        int kept = 0;
        for (int i = 0; i < alive; i++) {
            Particle particle = particles[i];
            particle.advance(seconds);
            for (ParticleModifier modifier : modifiers) {
                modifier.update(particle);
            }
            if (!particle.isExpired()) {
                particles[i] = particles[kept];
                particles[kept] = particle;
                kept++;
            }
        }
        alive = kept;
    }

    private void spawnParticles(float seconds) {
        float rate = minRate + random.nextFloat() * (maxRate - minRate);
        dueToSpawn += rate * seconds;
        int due = (int) dueToSpawn;
        dueToSpawn -= due;
        int count = Math.min(due, particles.length - alive);
        for (int i = 0; i < count; i++) {
            spawnParticle();
        }
    }

    private void spawnParticle() {
        Particle particle = particles[alive++];
        emitter.pickPoint(random, point);
        particle.spawn(point[0], point[1]);
        for (ParticleInitializer initializer : initializers) {
            initializer.initialize(particle, random);
        }
    }

    // ----- draw -----

    /** Draws it, if visible. */
    public void onDraw(GL10 gl, Camera camera) {
        render(gl, camera);
    }

    /** The draw step: each particle alive, oldest first. */
    @Override
    protected void draw(GL10 gl, Camera camera) {
        if (alive == 0) {
            return;
        }
        gl.glPushMatrix();
        applyTransformations(gl);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(blendSource, blendDestination);
        vertexBuffer.selectOnHardware();
        float centerX = region.getWidth() / 2f;
        float centerY = region.getHeight() / 2f;
        for (int i = 0; i < alive; i++) {
            Particle particle = particles[i];
            gl.glPushMatrix();
            gl.glTranslatef(particle.getX() + centerX, particle.getY() + centerY, 0);
            if (particle.getRotation() != 0) {
                gl.glRotatef(particle.getRotation(), 0, 0, 1);
            }
            if (particle.getScale() != 1) {
                gl.glScalef(particle.getScale(), particle.getScale(), 1);
            }
            gl.glTranslatef(-centerX, -centerY, 0);
            gl.glColor4f(red, green, blue, alpha * particle.getAlpha());
            region.draw(gl);
            gl.glPopMatrix();
        }
        gl.glPopMatrix();
    }
}
