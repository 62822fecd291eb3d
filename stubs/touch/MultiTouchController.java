// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the multi-touch controller.
package touch;

import java.util.ArrayList;
import java.util.List;

import android.view.MotionEvent;

import camera.Camera;
import input.PointerEvent;

/** Splits a motion event into one pointer event per pointer it concerns. */
public class MultiTouchController {
    /** All pointers of the event: the one that went down or up, or each one that moved. */
    public List<PointerEvent> split(MotionEvent event, Camera camera, float scaleX, float scaleY) {
        List<PointerEvent> events = new ArrayList<PointerEvent>();
        int masked = event.getActionMasked();
        switch (masked) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                int action = masked == MotionEvent.ACTION_POINTER_DOWN ? PointerEvent.ACTION_DOWN : PointerEvent.ACTION_UP;
                events.add(pointer(event, index, action, camera, scaleX, scaleY));
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                for (int index = 0; index < event.getPointerCount(); index++) {
                    events.add(pointer(event, index, masked, camera, scaleX, scaleY));
                }
                break;
            default:
                events.add(pointer(event, event.getActionIndex(), masked, camera, scaleX, scaleY));
                break;
        }
        return events;
    }

    /** Only the first pointer, for engines without multi-touch. */
    public static List<PointerEvent> primary(MotionEvent event, Camera camera, float scaleX, float scaleY) {
        List<PointerEvent> events = new ArrayList<PointerEvent>();
        int masked = event.getActionMasked();
        if (masked == MotionEvent.ACTION_DOWN || masked == MotionEvent.ACTION_UP
                || masked == MotionEvent.ACTION_MOVE || masked == MotionEvent.ACTION_CANCEL) {
            events.add(pointer(event, 0, masked, camera, scaleX, scaleY));
        }
        return events;
    }

    private static PointerEvent pointer(MotionEvent event, int index, int action, Camera camera, float scaleX,
            float scaleY) {
        float x = camera.getMinX() + event.getX(index) * scaleX;
        float y = camera.getMinY() + event.getY(index) * scaleY;
        return new PointerEvent(x, y, action, event.getPointerId(index), event);
    }
}
