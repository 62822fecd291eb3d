/*
 * Cancel listener for GameApp's error dialog that finishes the activity, so cancelling the dialog
 * ends the game just as its exit button does.
 */
package com.valberia.jewelsmaniac;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener {
    final GameApp app;

    ExitCancelListener(final GameApp app) {
        this.app = app;
    }

    @Override
    public void onCancel(final DialogInterface pDialog) {
        app.finish();
    }
}
