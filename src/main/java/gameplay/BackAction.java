package gameplay;

/**
 * Leaves the screen. It is posted from the back key.
 */
class BackAction implements Runnable {
    final GameplayScreen owner;

    BackAction(GameplayScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.leave();
    }
}
