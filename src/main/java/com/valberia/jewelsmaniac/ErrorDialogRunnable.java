/*
 * Posted to the UI thread by GameApp.onLoadFailed to show dialog 101, the load-error dialog.
 */
package com.valberia.jewelsmaniac;

class ErrorDialogRunnable implements Runnable {
    final GameApp app;

    ErrorDialogRunnable(final GameApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.showDialog(101);
    }
}
