/*
 * Click listener for the exit button of GameApp's error dialog; any button press finishes the
 * activity.
 */
package com.valberia.jewelsmaniac;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final GameApp app;

    ExitClickListener(final GameApp app) {
        this.app = app;
    }

    @Override
    public void onClick(final DialogInterface pDialog, final int pWhich) {
        app.finish();
    }
}
