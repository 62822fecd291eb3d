// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a repeating timer.
package timer;

import effects.UpdateHandler;

/** Calls tick() each time the interval has passed, for as long as it is registered. */
public abstract class Ticker implements UpdateHandler {
    private final float interval;
    private float elapsed;

    public Ticker(float interval) {
        this.interval = interval;
    }

    protected abstract void tick();

    @Override
    public void onUpdate(float seconds) {
        elapsed += seconds;
        while (interval > 0 && elapsed >= interval) {
            elapsed -= interval;
            tick();
        }
    }

    @Override
    public void reset() {
        elapsed = 0;
    }
}
