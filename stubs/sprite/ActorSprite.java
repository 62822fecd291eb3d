// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a sprite.
package sprite;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import entity.Shape;
import mesh.VertexBuffer;
import region.BaseRegion;
import texture.TextureRegion;

/**
 * A sprite: a rectangle of its region's size showing the region. Its update step runs its actions
 * and then updateSelf(); its draw step draws the region in its own coordinates.
 */
public class ActorSprite extends Shape {
    /** The region it shows. */
    protected BaseRegion texture;
    /** The rectangle it is drawn on. */
    protected VertexBuffer buffer;
    public float width;
    public float height;

    public ActorSprite(float x, float y, TextureRegion region) {
        this(x, y, region, null);
    }

    public ActorSprite(float x, float y, TextureRegion region, VertexBuffer buffer) {
        this(x, y, region, region.getWidth(), region.getHeight(), buffer);
    }

    protected ActorSprite(float x, float y, BaseRegion region, float width, float height, VertexBuffer buffer) {
        super(x, y);
        this.texture = region;
        this.width = width;
        this.height = height;
        if (buffer == null) {
            buffer = new VertexBuffer(GL10.GL_ONE);
            buffer.update(width, height);
        }
        this.buffer = buffer;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    /** Its height as drawn. */
    public float getUnitSize() {
        return getHeightScaled();
    }

    public float getTextureWidth() {
        return texture.getWidth();
    }

    public float getTextureHeight() {
        return texture.getHeight();
    }

    public VertexBuffer getBuffer() {
        return buffer;
    }

    public VertexBuffer getVertexBuffer() {
        return buffer;
    }

    /** Back to its first state: actions stopped, no turn, scale 1, opaque, white. */
    public void reset() {
        resetState();
    }

    /** Gives up its region's buffers. */
    public void release() {
        texture.release();
    }

    // ----- update -----

    /** Updates it by the seconds elapsed, unless it ignores updates. */
    @Override
    public void update(float seconds) {
        if (!ignoreUpdate) {
            onUpdate(seconds);
        }
    }

    /** The update step: the actions, then updateSelf(). */
    protected void onUpdate(float seconds) {
        super.update(seconds);
        updateSelf(seconds);
    }

    protected void updateSelf(float seconds) {
    }

    @Override
    public void tick(float seconds) {
        update(seconds);
    }

    // ----- draw -----

    @Override
    protected void draw(GL10 gl, Camera camera) {
        onDraw(gl, camera);
    }

    /** Draws the region in its own coordinates. */
    protected void onDraw(GL10 gl, Camera camera) {
        if (isCulled(camera)) {
            return;
        }
        setupDraw(gl);
        gl.glPushMatrix();
        applyTransformations(gl);
        prepareDraw(gl, camera);
        drawContent(gl, camera);
        gl.glPopMatrix();
    }

    protected void prepareDraw(GL10 gl, Camera camera) {
    }

    @Override
    protected void onApplyVertices(GL10 gl) {
        buffer.selectOnHardware();
    }

    @Override
    protected void drawVertices(GL10 gl, Camera camera) {
        texture.draw(gl);
    }
}
