/*
 * Result overlay with a title and either one or two buttons stacked below it: primary runs
 * FailedRestartAction, secondary runs FailedQuitAction. Layout runs once after buildButtons and
 * again on every showing, so setShowButtons takes effect at the next show. Back is handled with
 * FailedBackKeyTask, and 0.6 after showing the title's delay action runs AdShowCallback.
 */
package app.result;

import android.view.KeyEvent;

import com.valberia.jewelsmaniac.GameApp;

import app.ads.TextureBank;
import app.scene.GameEngine;
import camera.Camera;
import action.DelayAction;
import sprite.ActorSprite;
import game.ui.JewelButton;
import scene.ShapeSprite;

public class LevelResultScene extends BaseScene {
    private ActorSprite title;
    private JewelButton primaryButton, secondaryButton;

    private boolean showButtons = true;

    public LevelResultScene(GameEngine engine, Camera camera) {
        super(engine, camera);
    }

    private void layoutElements() {
        // Number of visible buttons: 2 with the primary, 1 with only the secondary.
        final int n = this.showButtons ? 2 : 1;
        final float titleMargin = title.getHeight() * 1.5f;
        final float buttonMargin = secondaryButton.getHeight() * 0.8f;
        // Free space left in the hud area after the title, its margin and the buttons.
        final float height = getHudHeight() - title.getHeight() - titleMargin - this.secondaryButton.getHeight() * n;
        // Places the title 35% down that space. E.g. hudHeight 1000, title and buttons 100 high,
        // two buttons: margins 150 and 80, height 550, offset (550 - 80) * 0.35 = 164.5, first
        // button at 414.5.
        final float adShowOffset = (height - (n - 1) * buttonMargin) * 0.35f;
        final float y = adShowOffset + title.getHeight() + titleMargin;

        title.setPosition((camera.getWidth() - title.getWidth()) / 2, adShowOffset);

        // i advances only for placed buttons, so the secondary takes the first slot when the
        // primary is hidden; in the example above it lands at 594.5 with both, 477.5 alone.
        int i = 0;
        if ( showButtons) {
            this.primaryButton.setPosition((camera.getWidth() - this.secondaryButton.getWidth()) / 2, y + i++ * (this.secondaryButton.getHeight() + buttonMargin));
            this.primaryButton.setVisible(true);
        }
        else {
            // A hidden primary button is also moved to the camera's right edge.
            this.primaryButton.setPosition(camera.getWidth(), 0);
            this.primaryButton.setVisible(false);
        }

        this.secondaryButton.setPosition((camera.getWidth() - this.secondaryButton.getWidth()) / 2, y + i++ * (this.secondaryButton.getHeight() + buttonMargin));
    }

    /**
     * Only stored; layoutElements reads it on the next onShown.
     */
    public final void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handle key down
        boolean handled = false;

        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            GameApp.instance2.post(new FailedBackKeyTask(this));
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
        title = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(295));
        scene.getLayer().add(title);

        primaryButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(290), 3, new FailedRestartAction(this));
        scene.getLayer().add(primaryButton);
        scene.addTouchListener(primaryButton);

        secondaryButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(291), 2, new FailedQuitAction(this));
        scene.getLayer().add(secondaryButton);
        scene.addTouchListener(secondaryButton);

        // Needs the title and both buttons, so it runs only after all three exist.
        layoutElements();
    }

    @Override
    protected void onShown() {
        super.onShown();

        // Clearing first keeps a delay from an earlier showing from firing AdShowCallback twice.
        title.clearActions();
        layoutElements();

        title.addAction(new DelayAction(0.6f, new AdShowCallback(this)));
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }
}
