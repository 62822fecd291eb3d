package board;

/**
 * Clears the jewel's occupant after the swap animation, unless it is
 * matched, and runs the completion callback.
 */
class JewelRemoveTask implements Runnable {

    final Jewel jewel;
    private final Runnable callback;

    JewelRemoveTask(Jewel jewel, Runnable callback) {
        this.jewel = jewel;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A matched occupant is kept in place, and any other occupant is detached once the swap
        // finishes.
        if (!jewel.isMatched()) {
            jewel.clearOccupant();
        }
        if (callback != null) {
            callback.run();
        }
    }
}
