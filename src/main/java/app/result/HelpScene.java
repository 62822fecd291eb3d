/*
 * Overlay that shows a single help sprite centered in the hud area and fades it in each time it
 * appears. Touching the sprite or pressing back both hide the scene and resume the game.
 */
package app.result;

import android.view.KeyEvent;

import com.valberia.jewelsmaniac.GameApp;

import app.ads.TextureBank;
import app.scene.GameEngine;
import camera.Camera;
import action.FadeInAction;
import sprite.ActorSprite;

public class HelpScene extends BaseScene {
    ActorSprite helpButton;

    public HelpScene(GameEngine engine, Camera camera) {
        super(engine, camera);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handle key down
        boolean handled = false;
        // Back is always consumed, and the close is posted as a HelpBackAction rather than run
        // inline.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            GameApp.instance2.post(new HelpBackAction(this));
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void buildLayout() {
    }

    @Override
    public void buildButtons() {
        helpButton = new HelpButton(this, 0, 0, TextureBank.instance3.getTexture(319));
        // Centered in the hud height, not the camera height; e.g. hudHeight 800 and button height
        // 200 put it at y 300.
        helpButton.setPosition((camera.getWidth() - helpButton.getWidth()) / 2, (getHudHeight() - helpButton.getHeight()) / 2);

        scene.getLayer().add(helpButton);
        scene.addTouchListener(helpButton);
    }

    @Override
    protected void onShown() {
        super.onShown();

        // Alpha 0 and cleared actions make every showing restart the fade-in instead of stacking
        // on an earlier one.
        helpButton.setAlpha(0);
        helpButton.clearActions();
        helpButton.addAction(new FadeInAction(0.5f));
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }
}
