/*
 * Posted second step of the back button: it makes the screen that owns the parent callback leave.
 */
package gameplay;

class DeferredInvoke implements Runnable {
    final DeferredCallback parent;

    DeferredInvoke(DeferredCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.owner.leave();
    }
}
