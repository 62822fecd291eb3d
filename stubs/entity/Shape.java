// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the shape base.
package entity;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import core.ActionNode;
import input.PointerEvent;
import node.Drawable;

/**
 * A shape in the scene: position, size, scale and rotation about their centres, colour, alpha,
 * visibility, and the actions that run on it. Its position is its top-left corner in its parent's
 * coordinates. The update step runs its actions; the draw step applies its transformation and
 * draws its content. Touch hooks are offered under every name the game overrides, and a touch
 * runs each of them.
 */
public class Shape implements Drawable, IShape {
    public float x;
    public float y;
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float scaleCenterX;
    protected float scaleCenterY;
    public float rotation;
    public float pivotX;
    public float pivotY;
    protected float red = 1f;
    protected float green = 1f;
    protected float blue = 1f;
    protected float alpha = 1f;
    protected int blendSource = GL10.GL_ONE;
    protected int blendDestination = GL10.GL_ONE_MINUS_SRC_ALPHA;
    protected boolean visible = true;
    protected boolean ignoreUpdate;
    private Object parent;
    private final List<ActionNode> actions = new ArrayList<ActionNode>();

    public Shape(float x, float y) {
        this.x = x;
        this.y = y;
    }

    // ----- tree -----

    /** The entity or layer that holds it, if any. */
    public Object getParent() {
        return parent;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    // ----- position and size -----

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getWidth() {
        return 0f;
    }

    public float getHeight() {
        return 0f;
    }

    public float getBaseWidth() {
        return getWidth();
    }

    public float getBaseHeight() {
        return getHeight();
    }

    public float getWidthScaled() {
        return getWidth() * scaleX;
    }

    public float getHeightScaled() {
        return getHeight() * scaleY;
    }

    public float getScaledWidth() {
        return getWidthScaled();
    }

    public float getScaledHeight() {
        return getHeightScaled();
    }

    // ----- scale, rotation and their centres -----

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    public float getScale() {
        return scaleX;
    }

    @Override
    public void setScale(float scale) {
        setScale(scale, scale);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void setScaleCenter(float x, float y) {
        this.scaleCenterX = x;
        this.scaleCenterY = y;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getAngle() {
        return rotation;
    }

    public void setAngle(float angle) {
        this.rotation = angle;
    }

    @Override
    public void setRotationCenter(float x, float y) {
        this.pivotX = x;
        this.pivotY = y;
    }

    public float getRotationCenterX() {
        return pivotX;
    }

    public float getRotationCenterY() {
        return pivotY;
    }

    /** Sets the centre of both scaling and rotation. */
    public void setPivot(float x, float y) {
        setScaleCenter(x, y);
        setRotationCenter(x, y);
    }

    public void setOrigin(float x, float y) {
        setPivot(x, y);
    }

    public void setAnchor(float x, float y) {
        setPivot(x, y);
    }

    // ----- colour, blending, visibility -----

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setColor(float red, float green, float blue, float alpha) {
        setColor(red, green, blue);
        setAlpha(alpha);
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public void setBlendFunction(int source, int destination) {
        this.blendSource = source;
        this.blendDestination = destination;
    }

    public void setBlendFunc(int source, int destination) {
        setBlendFunction(source, destination);
    }

    public void setBlend(int source, int destination) {
        setBlendFunction(source, destination);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isIgnoreUpdate() {
        return ignoreUpdate;
    }

    public void setIgnoreUpdate(boolean ignoreUpdate) {
        this.ignoreUpdate = ignoreUpdate;
    }

    /** Whether it is shown: visible. */
    public boolean isActive() {
        return isVisible();
    }

    /** Whether its updates are held: it ignores updates. */
    public boolean isPaused() {
        return isIgnoreUpdate();
    }

    // ----- actions -----

    public void addAction(ActionNode action) {
        actions.add(action);
    }

    public void runAction(ActionNode action) {
        addAction(action);
    }

    public void removeAction(ActionNode action) {
        actions.remove(action);
    }

    public void clearActions() {
        actions.clear();
    }

    public void stopActions() {
        clearActions();
    }

    /** Whether no action is left running. */
    public boolean isDone() {
        return actions.isEmpty();
    }

    /** Advances each running action; a finished one is dropped. */
    protected void runActions(float seconds) {
        if (actions.isEmpty()) {
            return;
        }
        for (ActionNode action : new ArrayList<ActionNode>(actions)) {
            if (!actions.contains(action)) {
                continue;
            }
            action.onAdvance(seconds, this);
            if (action.isFinished()) {
                actions.remove(action);
            }
        }
    }

    /** Back to its first state: actions stopped, no turn, scale 1, opaque, white. */
    protected void resetState() {
        clearActions();
        scaleX = 1f;
        scaleY = 1f;
        rotation = 0f;
        red = 1f;
        green = 1f;
        blue = 1f;
        alpha = 1f;
    }

    // ----- update -----

    @Override
    public void tick(float seconds) {
        if (!ignoreUpdate) {
            update(seconds);
        }
    }

    /** The update step: runs the actions. */
    protected void update(float seconds) {
        runActions(seconds);
    }

    // ----- draw -----

    @Override
    public void render(GL10 gl, Camera camera) {
        if (visible) {
            draw(gl, camera);
        }
    }

    /** The draw step: the shape's own state, then its content in its own coordinates. */
    protected void draw(GL10 gl, Camera camera) {
        if (isCulled(camera)) {
            return;
        }
        setupDraw(gl);
        gl.glPushMatrix();
        applyTransformations(gl);
        drawBackground(gl);
        drawContent(gl, camera);
        gl.glPopMatrix();
    }

    /** Sets the colour and blending the shape draws with. */
    protected void setupDraw(GL10 gl) {
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(blendSource, blendDestination);
        gl.glColor4f(red, green, blue, alpha);
    }

    protected void beginDraw(GL10 gl) {
        setupDraw(gl);
    }

    protected void onInitDraw(GL10 gl) {
        setupDraw(gl);
    }

    protected void drawBackground(GL10 gl) {
    }

    protected void drawContent(GL10 gl, Camera camera) {
        onApplyVertices(gl);
        drawVertices(gl, camera);
    }

    protected void onApplyVertices(GL10 gl) {
    }

    protected void drawVertices(GL10 gl, Camera camera) {
    }

    /** Whether it lies wholly outside the camera, so that drawing it can be skipped. */
    protected boolean isCulled(Camera camera) {
        return false;
    }

    protected boolean isPickable(Camera camera) {
        return true;
    }

    public float[] getVertices() {
        return new float[] {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
    }

    /** Moves, turns and scales the GL matrix into the shape's own coordinates. */
    protected void applyTransformations(GL10 gl) {
        applyTranslation(gl);
        applyRotation(gl);
        applyScale(gl);
    }

    protected void applyTransform(GL10 gl) {
        applyTransformations(gl);
    }

    protected void applyOffset(GL10 gl) {
        applyTransformations(gl);
    }

    protected void applyTranslation(GL10 gl) {
        gl.glTranslatef(x, y, 0);
    }

    protected void applyRotation(GL10 gl) {
        if (rotation != 0) {
            gl.glTranslatef(pivotX, pivotY, 0);
            gl.glRotatef(rotation, 0, 0, 1);
            gl.glTranslatef(-pivotX, -pivotY, 0);
        }
    }

    protected void applyScale(GL10 gl) {
        if (scaleX != 1 || scaleY != 1) {
            gl.glTranslatef(scaleCenterX, scaleCenterY, 0);
            gl.glScalef(scaleX, scaleY, 1);
            gl.glTranslatef(-scaleCenterX, -scaleCenterY, 0);
        }
    }

    // ----- coordinates -----

    /** A point of its own coordinates in its parent's coordinates. */
    public float[] localToParent(float localX, float localY) {
        float px = scaleCenterX + (localX - scaleCenterX) * scaleX;
        float py = scaleCenterY + (localY - scaleCenterY) * scaleY;
        if (rotation != 0) {
            double r = Math.toRadians(rotation);
            float dx = px - pivotX;
            float dy = py - pivotY;
            px = pivotX + (float) (dx * Math.cos(r) - dy * Math.sin(r));
            py = pivotY + (float) (dx * Math.sin(r) + dy * Math.cos(r));
        }
        return new float[] {px + x, py + y};
    }

    /** A point of its parent's coordinates in its own coordinates. */
    public float[] parentToLocal(float parentX, float parentY) {
        float px = parentX - x;
        float py = parentY - y;
        if (rotation != 0) {
            double r = Math.toRadians(-rotation);
            float dx = px - pivotX;
            float dy = py - pivotY;
            px = pivotX + (float) (dx * Math.cos(r) - dy * Math.sin(r));
            py = pivotY + (float) (dx * Math.sin(r) + dy * Math.cos(r));
        }
        float lx = scaleX != 0 ? scaleCenterX + (px - scaleCenterX) / scaleX : 0;
        float ly = scaleY != 0 ? scaleCenterY + (py - scaleCenterY) / scaleY : 0;
        return new float[] {lx, ly};
    }

    /** A point of its own coordinates in scene coordinates. */
    public float[] convertLocalToSceneCoordinates(float localX, float localY) {
        float[] p = localToParent(localX, localY);
        if (parent instanceof Shape) {
            return ((Shape) parent).convertLocalToSceneCoordinates(p[0], p[1]);
        }
        return p;
    }

    /** A point of scene coordinates in its own coordinates. */
    public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
        float[] p = parent instanceof Shape
                ? ((Shape) parent).convertSceneToLocalCoordinates(sceneX, sceneY)
                : new float[] {sceneX, sceneY};
        return parentToLocal(p[0], p[1]);
    }

    public float[] toLocalCoordinates(float sceneX, float sceneY) {
        return convertSceneToLocalCoordinates(sceneX, sceneY);
    }

    public float[] getLocalPoint(float sceneX, float sceneY) {
        return convertSceneToLocalCoordinates(sceneX, sceneY);
    }

    /** Its centre in scene coordinates. */
    public float[] getCenterCoordinates() {
        return convertLocalToSceneCoordinates(getWidth() / 2, getHeight() / 2);
    }

    /** Whether the scene point lies on the shape. */
    public boolean contains(float sceneX, float sceneY) {
        float[] p = convertSceneToLocalCoordinates(sceneX, sceneY);
        return p[0] >= 0 && p[0] < getWidth() && p[1] >= 0 && p[1] < getHeight();
    }

    // ----- touch -----

    /**
     * Takes a touch that landed on the shape, given in scene coordinates: every touch hook runs
     * (onTouchDown only for a press) with the point in the shape's own coordinates; the touch is
     * consumed if any hook consumes it.
     */
    public boolean handleAreaTouch(PointerEvent event) {
        float[] p = convertSceneToLocalCoordinates(event.getX(), event.getY());
        boolean handled = onAreaTouched(event, p[0], p[1]);
        handled |= onTouch(event, p[0], p[1]);
        if (event.getAction() == PointerEvent.ACTION_DOWN) {
            handled |= onTouchDown(event, p[0], p[1]);
        }
        handled |= onPress(event, p[0], p[1]);
        return handled;
    }

    public boolean onAreaTouched(PointerEvent event, float localX, float localY) {
        return false;
    }

    public boolean onTouch(PointerEvent event, float localX, float localY) {
        return false;
    }

    public boolean onTouchDown(PointerEvent event, float localX, float localY) {
        return false;
    }

    public boolean onPress(PointerEvent event, float localX, float localY) {
        return false;
    }
}
