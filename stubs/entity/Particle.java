// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle.
package entity;

/**
 * One particle of a particle system: its position (the top-left corner of the system's region),
 * velocity in units per second, scale and rotation about the region's centre, alpha, its age and
 * the age at which it expires.
 */
public class Particle {
    private float x;
    private float y;
    private float velocityX;
    private float velocityY;
    private float scale;
    private float rotation;
    private float alpha;
    private float age;
    private float previousAge;
    private float lifeTime;

    Particle() {
        spawn(0, 0);
    }

    /** Back to a new particle at (x, y): at rest, scale 1, no turn, opaque, age 0, no expiry. */
    void spawn(float x, float y) {
        this.x = x;
        this.y = y;
        velocityX = 0;
        velocityY = 0;
        scale = 1f;
        rotation = 0;
        alpha = 1f;
        age = 0;
        previousAge = 0;
        lifeTime = Float.POSITIVE_INFINITY;
    }

    /** Ages it by the seconds elapsed and moves it by its velocity. */
    void advance(float seconds) {
        previousAge = age;
        age += seconds;
        x += velocityX * seconds;
        y += velocityY * seconds;
    }

    /** Whether it has reached its life time. */
    boolean isExpired() {
        return age >= lifeTime;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setVelocity(float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Seconds since it was spawned. */
    public float getAge() {
        return age;
    }

    /** Its age before the last step. */
    public float getPreviousAge() {
        return previousAge;
    }

    public float getLifeTime() {
        return lifeTime;
    }

    /** Sets the age, in seconds, at which it expires. */
    public void setLifeTime(float lifeTime) {
        this.lifeTime = lifeTime;
    }
}
