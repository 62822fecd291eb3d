/*
 * Base for overlay scenes drawn above the engine's current layer. The constructor builds a
 * full-camera dimmer. When billing is ready it also adds an OpenButton at the bottom, and that
 * button's height is taken out of hudHeight, the space subclasses lay out in. initialize() must
 * run before show(), because subclass onShown hooks read sprites that buildButtons creates. show()
 * attaches the scene, saves and stops the music, fades in the dimmer and calls onShown; hide()
 * undoes this and calls onHidden.
 */
package app.result;

import android.opengl.GLES10;
import android.view.KeyEvent;

import camera.Camera;
import app.ads.AdManager;
import app.ads.TextureBank;
import app.scene.GameEngine;
import media.SavedMusic;
import shape.Rectangle;
import layer.Layer;
import layer.Layer;
import action.FadeAction;
import sprite.ActorSprite;
import game.ui.OpenButton;

public abstract class BaseScene {
    protected final Layer scene;
    /**
     * Child scene the engine's layer had when show() ran; hide() reattaches it, or clears the
     * attachment when it was null.
     */
    protected Layer previousScene;
    protected final GameEngine engine;    // reference to engine
    protected final Camera camera;

    private Rectangle dimmer;
    private ActorSprite hud;
    private float hudHeight;

    private SavedMusic savedMusic;

    /**
     * Guards show() and hide() so each acts only from the opposite state and a repeated call does
     * nothing.
     */
    private boolean active = false;

    public BaseScene(final GameEngine engine, Camera camera) {
        this.engine = engine;
        this.camera = camera;

        this.scene = new Layer(camera);

        final int w = (int) camera.getWidth();
        final int h = (int) camera.getHeight();
        // create dimmer
        dimmer = new Rectangle(0, 0, w, h, TextureBank.instance3.createTexture(w, h));
        // Standard alpha blending, so the black fill at alpha 0.5 darkens the game behind it
        // instead of hiding it.
        dimmer.setBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        dimmer.setColor(0, 0, 0, 0.5f);
        scene.getOverlayLayer().add(dimmer);

        hud = new OpenButton(engine);
        // The button and its strip exist only when billing is ready; otherwise touches never reach
        // it.
        if ( AdManager.instance.isBillingReady()) {
            hud.setPosition(0, camera.getHeight() - hud.getHeight());
            scene.getOverlayLayer().add(hud);
            scene.addTouchListener(hud);
        }

        // For example, camera height 800 and hud height 100 give 700 with billing ready, or 800
        // without.
        hudHeight = camera.getHeight() - (AdManager.instance.isBillingReady() ? hud.getHeight() : 0);
    }

    public boolean isActive() { return active; }

    /**
     * Returns false, leaving the key unhandled; subclasses handle KEYCODE_BACK and fall back here
     * for other keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public float getHudHeight() { return hudHeight; }

    public float getWidth() {
        return camera.getWidth();
    }

    public Layer getScene() { return scene; }

    protected abstract void buildLayout();
    protected abstract void buildButtons();

    /**
     * Default hooks pause on show and resume on hide; subclasses call super first.
     */
    protected void onShown() { engine.pauseGame(); }
    protected void onHidden() { engine.resumeGame(); }

    public void onPrepare() { }

    public void rebuildLayout() {
        buildLayout();
    }

    public final void show() {
        final Layer current = engine.getLayer();
        if ( !active && current != null ) {
            scene.clear();
            scene.setInteractive(false);

            previousScene = current.getChildScene();

            current.attach(scene, false, true, true);

            // Music is saved before it stops so hide() can restore it.
            savedMusic = camera.saveMusic();
            camera.stopMusic();

            // Reset to alpha 0 before the fade is added, so every showing starts from a
            // transparent dimmer.
            dimmer.setAlpha(0.0f);
            dimmer.addAction(new FadeAction(0.5f, 0.0f, 0.5f));
            // Set before onShown, so the hook already sees isActive() as true.
            active = true;
            onShown();
        }
    }

    public final void hide() {
        final Layer current = engine.getLayer();
        if ( active && current != null ) {
            if ( previousScene != null ) {
                current.attach(previousScene, false, false, false);
            }
            else {
                current.clearAttached();
            }

            if ( savedMusic != null ) {
                camera.restoreMusic(savedMusic);
            }

            active = false;
            onHidden();
        }
    }

    public final void initialize() {
        buildButtons();
    }
}
