// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): engine options.
package options;

import camera.Camera;
import resolution.ResolutionPolicy;

/**
 * What the engine is made with. The stand-in always runs full screen in the manifest's
 * orientation, so of these only the camera and the audio switches are read.
 */
public class EngineOptions {
    private final Camera camera;
    private final RenderOptions renderOptions = new RenderOptions();
    private boolean soundEnabled;
    private boolean musicEnabled;

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, ResolutionPolicy resolutionPolicy,
            Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public EngineOptions setSoundEnabled(boolean enabled) {
        this.soundEnabled = enabled;
        return this;
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public EngineOptions setMusicEnabled(boolean enabled) {
        this.musicEnabled = enabled;
        return this;
    }

    /** Renderer options; the stand-in renderer has none to apply. */
    public static class RenderOptions {
        public void apply() {
        }
    }
}
