/*
 * Turns Android gesture callbacks into board dragging and swipes for a LevelScene. onDown arms
 * pendingFling, and onScroll moves boardView vertically while it stays armed. A fast, mostly
 * vertical fling goes to the owner's swipe handlers, and a confirmed tap goes to handleTap. The
 * flags pendingFling, dragPending and inputLocked are shared with the owner, and inputLocked
 * blocks both dragging and flings.
 */
package app.game;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    
    public GestureHandler(LevelScene scene, float swipeThreshold) {
        super();
        owner = scene;
        this.swipeThreshold = swipeThreshold;
    }
    
    @Override
    public boolean onDown(MotionEvent event) {
        owner.pendingFling = true;
        return true;
    }
    
    @Override
    public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float xVel, float yVel) {
        // Vertical speeds under 500, which Android gives in pixels per second, are dropped even
        // before the lock check; for example, yVel -480 returns false.
        if (Math.abs(yVel) < 500F) {
            return false;
        }
        if (owner.inputLocked) {
            return false;
        }
        
        owner.pendingFling = false;
        boolean gestureHandled = false;
        
        // Only flings faster vertically than horizontally count, so xVel 900 with yVel 600 is
        // rejected.
        if (Math.abs(yVel) > Math.abs(xVel)) {
            gestureHandled = true;
        }
        
        if (gestureHandled) {
            if (firstEvent != null && secondEvent != null) {
                if (owner.dragPending) {
                    owner.dragPending = false;
                }
                // Upward movement past the threshold calls onFlingUp, and downward movement calls
                // onFlingDown. Shorter movement calls onFling, which snaps the board back.
                if (firstEvent.getY() - secondEvent.getY() > swipeThreshold) {
                    gestureHandled = owner.onFlingUp(firstEvent, secondEvent, xVel, yVel);
                } else if (secondEvent.getY() - firstEvent.getY() > swipeThreshold) {
                    gestureHandled = owner.onFlingDown(firstEvent, secondEvent, xVel, yVel);
                } else {
                    gestureHandled = owner.onFling(firstEvent, secondEvent, xVel, yVel);
                }
            } else {
                gestureHandled = false;
            }
        } else {
            gestureHandled = false;
        }
        
        return gestureHandled;
    }
    
    @Override
    public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float xVel, float yVel) {
        if (!owner.pendingFling) return false;
        else if (owner.inputLocked) return false;
        else if (firstEvent == null) return false;
        else if (secondEvent == null) return false;
        
        boolean gestureHandled = false;
    
        if (Math.abs(secondEvent.getX() - firstEvent.getX()) > Math.abs(secondEvent.getY() - firstEvent.getY())) {
            gestureHandled = true;
        }
        if (gestureHandled) {
            return false;
        }
        // Android passes the scroll distance since the last callback as the fourth argument, old
        // position minus new. Subtracting it makes the board follow the finger.
        owner.boardView.setPosition(owner.boardView.getX(), owner.boardView.getY() - yVel);
        // Marks the board as dragged; the next vertical fling with both events present clears it.
        owner.dragPending = true;
        return false;
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        owner.pendingFling = false;
        return owner.handleTap(event);
    }
    
    final LevelScene owner;
    private final float swipeThreshold;
}
