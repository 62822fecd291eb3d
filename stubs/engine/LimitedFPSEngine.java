// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an engine with a frame cap.
package engine;

import options.EngineOptions;

/** An engine run at no more than the given frames per second. */
public class LimitedFPSEngine extends Engine {
    private final int framesPerSecond;

    public LimitedFPSEngine(EngineOptions options, int framesPerSecond) {
        super(options);
        this.framesPerSecond = framesPerSecond;
    }

    @Override
    public long getFrameMillis() {
        return 1000L / framesPerSecond;
    }
}
