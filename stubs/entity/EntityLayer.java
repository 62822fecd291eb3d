// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a layer of a scene.
package entity;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import layer.Layer;
import node.Drawable;

/**
 * One layer of a scene: the entities it draws and updates, in the order added (the last on top).
 * Touch targets added here are registered on its scene.
 */
public class EntityLayer implements Drawable {
    private final Layer scene;
    private final List<Drawable> children = new ArrayList<Drawable>();

    public EntityLayer(Layer scene) {
        this.scene = scene;
    }

    public Layer getScene() {
        return scene;
    }

    public void addChild(Drawable child) {
        children.add(child);
        if (child instanceof Shape) {
            ((Shape) child).setParent(this);
        }
    }

    public void add(Drawable child) {
        addChild(child);
    }

    public void attachChild(Drawable child) {
        addChild(child);
    }

    /** Puts the entity on top of the others, taking it from where it was. */
    public void addOnTop(Drawable child) {
        children.remove(child);
        addChild(child);
    }

    public boolean removeChild(Drawable child) {
        if (child instanceof Shape && ((Shape) child).getParent() == this) {
            ((Shape) child).setParent(null);
        }
        return children.remove(child);
    }

    public void clear() {
        for (Drawable child : new ArrayList<Drawable>(children)) {
            removeChild(child);
        }
    }

    /** Registers the shape as a touch area of the scene. */
    public void addDragTarget(Shape area) {
        scene.registerTouchArea(area);
    }

    public void addTouchTarget(Shape area) {
        scene.registerTouchArea(area);
    }

    @Override
    public void tick(float seconds) {
        for (Drawable child : new ArrayList<Drawable>(children)) {
            child.tick(seconds);
        }
    }

    @Override
    public void render(GL10 gl, Camera camera) {
        for (Drawable child : new ArrayList<Drawable>(children)) {
            child.render(gl, camera);
        }
    }
}
