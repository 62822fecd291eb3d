// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a colour change.
package action;

import core.ActionNode;
import entity.IShape;
import mode.EaseFunction;

/**
 * Eases the target's colour from one red, green and blue (each 0 to 1) to another; the arguments
 * give each channel's start and end in turn (AndEngine ColorModifier).
 */
public class TintAction extends TimedAction {
    private final float fromRed;
    private final float toRed;
    private final float fromGreen;
    private final float toGreen;
    private final float fromBlue;
    private final float toBlue;

    public TintAction(float duration, float fromRed, float toRed, float fromGreen, float toGreen, float fromBlue,
            float toBlue) {
        super(duration, null);
        this.fromRed = fromRed;
        this.toRed = toRed;
        this.fromGreen = fromGreen;
        this.toGreen = toGreen;
        this.fromBlue = fromBlue;
        this.toBlue = toBlue;
    }

    @Override
    protected void onStart(Object target) {
        IShape shape = shape(target);
        if (shape != null) {
            shape.setColor(fromRed, fromGreen, fromBlue);
        }
    }

    @Override
    protected void onStep(float seconds, Object target) {
        IShape shape = shape(target);
        if (shape != null) {
            float p = getPercentage(EaseFunction.DEFAULT);
            shape.setColor(between(fromRed, toRed, p), between(fromGreen, toGreen, p), between(fromBlue, toBlue, p));
        }
    }

    @Override
    public ActionNode copy() {
        return new TintAction(duration, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue);
    }
}
