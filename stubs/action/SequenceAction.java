// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): actions run one after another.
package action;

import core.ActionBase;
import core.ActionNode;

/**
 * Runs its parts one after another (AndEngine SequenceShapeModifier). The time a step has left
 * when a part ends goes on into the next part. The callback, given first, is told once the last
 * part has ended. Its duration is the sum of its parts'.
 */
public class SequenceAction extends ActionBase {
    private final ActionNode[] parts;
    private int index;
    private float partElapsed;

    public SequenceAction(ActionNode... parts) {
        this(null, parts);
    }

    @SuppressWarnings("rawtypes")
    public SequenceAction(ActionCallback callback, ActionNode... parts) {
        super(callback);
        this.parts = parts.clone();
    }

    @Override
    public float getLimit() {
        float sum = 0f;
        for (ActionNode part : parts) {
            sum += part.getLimit();
        }
        return sum;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAdvance(float seconds, Object target) {
        if (finished) {
            return;
        }
        float left = seconds;
        while (index < parts.length) {
            ActionNode part = parts[index];
            float remaining = part.getLimit() - partElapsed;
            part.onAdvance(left, target);
            partElapsed += left;
            if (!part.isFinished()) {
                return;
            }
            left = Math.max(0f, left - Math.max(0f, remaining));
            index++;
            partElapsed = 0f;
            if (left <= 0f) {
                break;
            }
        }
        if (index >= parts.length) {
            finished = true;
            if (callback != null) {
                callback.onFinished(this, target);
            }
        }
    }

    @Override
    public void reset() {
        finished = false;
        index = 0;
        partElapsed = 0f;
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
        return new SequenceAction(callback, copies);
    }
}
