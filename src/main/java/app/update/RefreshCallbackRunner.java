/*
 * Second stage of a poster refresh, posted to the GL thread by RefreshThread. It builds the
 * textures, and runs the caller's callback only if prepareTextures returned true.
 */
package app.update;

class RefreshCallbackRunner implements Runnable {

    final RefreshThread thread;
    private final Runnable callback;

    RefreshCallbackRunner(RefreshThread thread, Runnable callback) {
        this.thread = thread;
        this.callback = callback;
    }

    public void run() {
        // 准备图片
        if (thread.manager.prepareTextures()) {
            callback.run();
        }
    }
}
