// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an endless loop of an action.
package action;

import core.ActionBase;
import core.ActionNode;

/**
 * Runs an action over and over without end (AndEngine LoopShapeModifier): each time it ends it
 * starts again from its start, and the time a step has left goes on into the next round.
 * restart() or reset() starts the current round over.
 */
public class RepeatAction extends ActionBase {
    /**
     * Only an endless loop here. AndEngine's LoopModifier also takes a loop count and a listener.
     */
    private final ActionNode node;
    private float nodeElapsed;

    public RepeatAction(ActionNode node) {
        super(null);
        this.node = node;
    }

    /** It never ends. */
    @Override
    public float getLimit() {
        return Float.POSITIVE_INFINITY;
    }

    @Override
    public void onAdvance(float seconds, Object target) {
        float left = seconds;
        do {
            float remaining = node.getLimit() - nodeElapsed;
            node.onAdvance(left, target);
            nodeElapsed += left;
            if (!node.isFinished()) {
                return;
            }
            left = Math.max(0f, left - Math.max(0f, remaining));
            node.reset();
            nodeElapsed = 0f;
        } while (left > 0f && node.getLimit() > 0f);
    }

    @Override
    public void reset() {
        finished = false;
        nodeElapsed = 0f;
        node.reset();
    }

    @Override
    public ActionNode copy() {
        return new RepeatAction(node.copy());
    }
}
