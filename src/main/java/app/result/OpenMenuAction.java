/*
 * Settings back-button handler; posts a ResumeAction through GameApp.instance2 instead of hiding
 * the scene itself.
 */
package app.result;

import com.valberia.jewelsmaniac.GameApp;

class OpenMenuAction implements Runnable {
    final SettingsScene scene;

    OpenMenuAction(SettingsScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        GameApp.instance2.post(new ResumeAction(this));
    }
}
