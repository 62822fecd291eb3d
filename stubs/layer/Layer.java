// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a scene.
package layer;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import backgrounds.ClearColor;
import camera.Camera;
import entity.EntityLayer;
import entity.Shape;
import input.PointerEvent;
import node.Drawable;

/**
 * A scene: a background, a stack of layers (the first at the bottom), the touch areas and touch
 * listeners that take its touches, and a child scene that can be attached on top of it. The
 * child scene can take the drawing, the updating and the touches for itself (modal) or share them.
 */
public class Layer implements Drawable {
    private final EntityLayer[] layers;
    private final List<Shape> touchAreas = new ArrayList<Shape>();
    private final List<TouchListener> touchListeners = new ArrayList<TouchListener>();
    private ClearColor background;
    private Layer childScene;
    private boolean childModalDraw;
    private boolean childModalUpdate;
    private boolean childModalTouch;
    private boolean interactive = true;

    public Layer(int layerCount) {
        layers = new EntityLayer[Math.max(1, layerCount)];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new EntityLayer(this);
        }
    }

    /** A scene of two layers, for an overlay of the camera's size. */
    public Layer(Camera camera) {
        this(2);
    }

    // ----- layers -----

    public EntityLayer getLayer(int index) {
        return layers[index];
    }

    /** The top layer. */
    public EntityLayer getLayer() {
        return layers[layers.length - 1];
    }

    public EntityLayer getGroup() {
        return getLayer();
    }

    /** The bottom layer. */
    public EntityLayer getRoot() {
        return layers[0];
    }

    public EntityLayer getOverlayLayer() {
        return getRoot();
    }

    public void setBackground(ClearColor background) {
        this.background = background;
    }

    // ----- child scene -----

    /**
     * Attaches a scene on top of this one. While attached, a modal child keeps the drawing, the
     * updating or the touches (each by its flag) from this scene.
     */
    public void attach(Layer child, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
        childScene = child;
        childModalDraw = modalDraw;
        childModalUpdate = modalUpdate;
        childModalTouch = modalTouch;
    }

    public void clearAttached() {
        attach(null, false, false, false);
    }

    /** The scene attached on top of this one, if any. */
    public Layer getChildScene() {
        return childScene;
    }

    public void clear() {
        clearAttached();
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    // ----- touch -----

    public void registerTouchArea(Shape area) {
        if (!touchAreas.contains(area)) {
            touchAreas.add(area);
        }
    }

    public void unregisterTouchArea(Shape area) {
        touchAreas.remove(area);
    }

    public void addChild(Shape area) {
        registerTouchArea(area);
    }

    public void addTouchListener(Shape area) {
        registerTouchArea(area);
    }

    public void addTouchListener(TouchListener listener) {
        if (!touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    public void setTouchListener(TouchListener listener) {
        touchListeners.clear();
        addTouchListener(listener);
    }

    /**
     * Hands a touch in scene coordinates to the child scene first, then to the touch areas it lands
     * on, the last registered first, then to the touch listeners; it stops at the first that takes
     * it. A modal child scene keeps the touch even when it does not take it.
     */
    public boolean onSceneTouchEvent(PointerEvent event) {
        if (childScene != null) {
            boolean handled = childScene.onSceneTouchEvent(event);
            if (handled || childModalTouch) {
                return true;
            }
        }
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            Shape area = touchAreas.get(i);
            if (area.contains(event.getX(), event.getY()) && area.handleAreaTouch(event)) {
                return true;
            }
        }
        for (TouchListener listener : new ArrayList<TouchListener>(touchListeners)) {
            if (listener.onTouch(this, event)) {
                return true;
            }
        }
        return false;
    }

    // ----- update and draw -----

    @Override
    public void tick(float seconds) {
        update(seconds);
    }

    protected void update(float seconds) {
        onUpdate(seconds);
    }

    /** The update step: the background and layers, unless a modal child scene keeps it, then the child. */
    protected void onUpdate(float seconds) {
        if (childScene == null || !childModalUpdate) {
            if (background != null) {
                background.onUpdate(seconds);
            }
            for (EntityLayer layer : layers) {
                layer.tick(seconds);
            }
        }
        if (childScene != null) {
            childScene.tick(seconds);
        }
    }

    @Override
    public void render(GL10 gl, Camera camera) {
        draw(gl, camera);
    }

    /** The draw step: the background and layers, unless a modal child scene keeps it, then the child. */
    protected void draw(GL10 gl, Camera camera) {
        if (childScene == null || !childModalDraw) {
            if (background != null) {
                background.onDraw(gl, camera);
            }
            for (EntityLayer layer : layers) {
                layer.render(gl, camera);
            }
        }
        if (childScene != null) {
            childScene.render(gl, camera);
        }
    }
}
