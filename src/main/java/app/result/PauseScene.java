/*
 * Pause overlay for the game. Buttons are built once; every showing redoes the layout so
 * setRestartVisible applies, and both toggles are reset from SoundBank with 0 for enabled and 1
 * for disabled. That matches the states that SoundToggleAction and MusicToggleAction set. Play,
 * restart and quit each hand off to their own action class. Back posts a MenuBackAction.
 */
package app.result;

import android.view.KeyEvent;

import com.valberia.jewelsmaniac.GameApp;

import app.ads.SoundBank;
import app.ads.TextureBank;
import app.scene.GameEngine;
import camera.Camera;
import sprite.ActorSprite;
import game.ui.JewelButton;
import game.ui.JewelToggle;
import scene.ShapeSprite;

/**
 * Pause overlay: play, optional restart and quit stacked vertically, with sound and music toggles
 * at the top.
 */
public class PauseScene extends BaseScene {
    private ActorSprite background;

    private JewelButton playButton;
    private JewelButton restartButton;
    JewelToggle soundButton, musicButton;
    private JewelButton quitButton;

    /**
     * Read only by layoutElements, so a change shows on the next onShown.
     */
    private boolean restartVisible = true;

    public PauseScene(GameEngine engine, Camera camera) {
        super(engine, camera);
    }

    private void layoutElements() {
        // The count of stacked buttons, e.g. 3 with restart and 2 without.
        final int n = (restartVisible ?  0 : -1) + 3;
        final float margin = background.getHeight() * 1.2f;
        // E.g. hudHeight 1000, background and buttons 100 high, n 3: margin 120, padding 36,
        // height 408, background at 146.88, play at 366.88, restart at 502.88, quit at 638.88.
        final float padding = playButton.getHeight() * 0.36f;
        final float height = getHudHeight() - background.getHeight() - margin - playButton.getHeight() * n - padding * (n - 1);
        // The first button sits below the background plus margin, with the 36% top offset kept.
        final float y = (height * 0.36f) + background.getHeight() + margin;

        background.setPosition((camera.getWidth() - background.getWidth()) / 2, (height * 0.36f));

        int i = 0;
        // i advances only for visible buttons, so quit fills the gap left when restart is hidden.
        playButton.setPosition((camera.getWidth() - playButton.getWidth()) / 2, y + i++ * (playButton.getHeight() + padding));
        if ( restartVisible ) {
            restartButton.setPosition((camera.getWidth() - playButton.getWidth()) / 2, y + i++ * (playButton.getHeight() + padding));
            restartButton.setVisible(true);
        }
        else {
            // A hidden restart button is also moved off-screen to the right.
            restartButton.setPosition(camera.getWidth(), 0);
            restartButton.setVisible(false);
        }
        quitButton.setPosition((camera.getWidth() - playButton.getWidth()) / 2, y + i++ * (playButton.getHeight() + padding));

        // Toggles sit at the top-right: music flush with the right edge, sound to its left,
        // separated by 15% of the sound button's height.
        final float buttonPadding = soundButton.getHeight() * 0.15f;
        musicButton.setPosition(camera.getWidth() - musicButton.getWidth(), 0);
        soundButton.setPosition(musicButton.getX() - soundButton.getWidth() - buttonPadding, 0);
    }

    public final void setRestartVisible(boolean restartVisible) { this.restartVisible = restartVisible; }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handle key down
        boolean handled = false;

        // Back is always consumed; the close is posted as a MenuBackAction.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            GameApp.instance2.post(new MenuBackAction(this));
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
        // All sprites, toggles and buttons must exist before onShown calls layoutElements, since
        // it reads every one of them.
        background = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(307));

        scene.getLayer().add(background);

        playButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(289), 1, new PlayAction(this));
        scene.getLayer().add(playButton);
        scene.addTouchListener(playButton);

        restartButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(290), 3, new RestartAction(this));
        scene.getLayer().add(restartButton);
        scene.addTouchListener(restartButton);

        soundButton = new JewelToggle(0, 0, TextureBank.instance3.getTiledTexture(303), 0, 3, new SoundToggleAction(this));
        scene.getLayer().add(soundButton);
        scene.addTouchListener(soundButton);

        musicButton = new JewelToggle(0, 0, TextureBank.instance3.getTiledTexture(326), 1, 2, new MusicToggleAction(this));
        scene.getLayer().add(musicButton);
        scene.addTouchListener(musicButton);

        quitButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(291), 2, new QuitAction(this));
        scene.getLayer().add(quitButton);
        scene.addTouchListener(quitButton);
    }

    @Override
    protected void onShown() {
        super.onShown();

        layoutElements();

        soundButton.setState(SoundBank.instance.isSoundEnabled() ? 0 : 1);
        musicButton.setState(SoundBank.instance.isMusicEnabled() ? 0 : 1);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }
}
