/*
 * Runnable that calls leave on its owning screen; it is queued when the back key is pressed.
 */
package gameplay;

class BackAction implements Runnable {
    final MoreGamesScreen owner;

    BackAction(MoreGamesScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.leave();
    }
}
