package gameplay;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Routes vertical flings and drags of the poster list to the owner, and taps to its rows; it is
 * locked out while the owner is exiting.
 */
class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    SwipeGestureListener(MoreGamesScreen screen, float swipeThreshold) {
        super();
        owner = screen;
        this.swipeThreshold = swipeThreshold;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Marks a new gesture so that onScroll will act on it.
        owner.pendingBounce = true;
        // Returning true claims the touch, so the rest of the gesture reaches the detector.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent firstEvent, MotionEvent secondEvent, float xVel, float yVel) {
        // Only flings faster than 500 in vertical speed count, whatever the horizontal speed.
        if (Math.abs(yVel) < 500F) {
            return false;
        }
        if (owner.exiting) {
            return false;
        }

        // Any fast vertical fling ends the drag mark, even one dropped below, so later onScroll
        // calls stop moving the list.
        owner.pendingBounce = false;
        if (Math.abs(yVel) <= Math.abs(xVel) || firstEvent == null || secondEvent == null) {
            return false;
        }
        // The fling takes over from the drag, so the mark set by onScroll is cleared.
        if (owner.pendingSettle) {
            owner.pendingSettle = false;
        }
        // Upward movement past the threshold calls onFlingVertical, and downward movement calls
        // onFlingGesture. Shorter movement ends as a scroll.
        if (firstEvent.getY() - secondEvent.getY() > swipeThreshold) {
            return owner.onFlingVertical(firstEvent, secondEvent, xVel, yVel);
        } else if (secondEvent.getY() - firstEvent.getY() > swipeThreshold) {
            return owner.onFlingGesture(firstEvent, secondEvent, xVel, yVel);
        }
        return owner.onScrollEnd(firstEvent, secondEvent, xVel, yVel);
    }

    @Override
    public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float xVel, float yVel) {
        // The list is absent until the posters are loaded.
        if (!owner.pendingBounce || owner.exiting || owner.board == null || firstEvent == null || secondEvent == null) {
            return false;
        }
        // Drags that are mostly horizontal are ignored. Otherwise the list follows the scroll
        // distance on the y axis.
        if (Math.abs(secondEvent.getX() - firstEvent.getX()) > Math.abs(secondEvent.getY() - firstEvent.getY())) {
            return false;
        }
        // Here the last argument is the distance scrolled since the previous call, not a speed.
        // Subtracting it moves the list with the finger.
        owner.board.setPosition(owner.board.getX(), owner.board.getY() - yVel);
        owner.pendingSettle = true;
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        owner.pendingBounce = false;
        // A tap also ends the drag mark before the row is asked.
        return owner.handleBoardTap(event);
    }

    final MoreGamesScreen owner;
    private final float swipeThreshold;
}
