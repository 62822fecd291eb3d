// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a touch event.
package input;

import android.view.MotionEvent;

/** One pointer's touch: down, move, up or cancel at a point in scene coordinates. */
public class PointerEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

    private final float x;
    private final float y;
    private final int action;
    private final int pointerId;
    private final MotionEvent motionEvent;

    public PointerEvent(float x, float y, int action, int pointerId, MotionEvent motionEvent) {
        this.x = x;
        this.y = y;
        this.action = action;
        this.pointerId = pointerId;
        this.motionEvent = motionEvent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getAction() {
        return action;
    }

    public int getPointerId() {
        return pointerId;
    }

    public int getPointer() {
        return pointerId;
    }

    public MotionEvent getMotionEvent() {
        return motionEvent;
    }
}
