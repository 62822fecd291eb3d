/*
 * Runnable given to the back button; when run it does not leave at once but posts a DeferredInvoke
 * that does.
 */
package gameplay;

import com.valberia.jewelsmaniac.GameApp;

class DeferredCallback implements Runnable {
    final MoreGamesScreen owner;

    DeferredCallback(MoreGamesScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameApp.instance2.post(new DeferredInvoke(this));
    }
}
