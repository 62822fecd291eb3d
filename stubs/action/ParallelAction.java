// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): actions run together.
package action;

import core.ActionBase;
import core.ActionNode;

/**
 * Runs its parts together (AndEngine ParallelShapeModifier): each step goes to every part still
 * running. The callback, given first, is told once every part has ended, so a part that repeats
 * forever keeps it running. Its duration is its longest part's.
 */
public class ParallelAction extends ActionBase {
    private final ActionNode[] parts;

    public ParallelAction(ActionNode... parts) {
        this(null, parts);
    }

    @SuppressWarnings("rawtypes")
    public ParallelAction(ActionCallback callback, ActionNode... parts) {
        super(callback);
        this.parts = parts.clone();
    }

    @Override
    public float getLimit() {
        float longest = 0f;
        for (ActionNode part : parts) {
            longest = Math.max(longest, part.getLimit());
        }
        return longest;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAdvance(float seconds, Object target) {
        if (finished) {
            return;
        }
        boolean all = true;
        for (ActionNode part : parts) {
            if (!part.isFinished()) {
                part.onAdvance(seconds, target);
                all &= part.isFinished();
            }
        }
        if (all) {
            finished = true;
            if (callback != null) {
                callback.onFinished(this, target);
            }
        }
    }

    @Override
    public void reset() {
        finished = false;
        for (ActionNode part : parts) {
            part.reset();
        }
    }

    @Override
    public ActionNode copy() {
        ActionNode[] copies = new ActionNode[parts.length];
        for (int i = 0; i < parts.length; i++) {
            copies[i] = parts[i].copy();
        }
        return new ParallelAction(callback, copies);
    }
}
