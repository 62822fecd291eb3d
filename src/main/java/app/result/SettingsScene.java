/*
 * Settings overlay that shows the coin balance and three one-time toggles. adsOption spends coins,
 * while rateOption and moreGamesOption each grant 50 coins. Every showing reloads the toggle
 * states from the CoinManager flags that those actions set: hints off means adsOption is on, and
 * vibration or music on means the matching toggle is on. Any toggle that is on is disabled, so a
 * reward or purchase stays done across showings. All placement is relative to titleSprite, which
 * buildButtons centers first.
 */
package app.result;

import android.view.KeyEvent;

import com.valberia.jewelsmaniac.GameApp;

import app.ads.AdManager;
import app.ads.SoundBank;
import app.ads.TextureBank;
import app.scene.GameEngine;
import camera.Camera;
import text.TextLabel;
import sprite.ActorSprite;
import game.ui.JewelButton;
import game.ui.JewelToggle;
import scene.ShapeSprite;

public class SettingsScene extends BaseScene {
    /**
     * Set to each newly constructed SettingsScene, so it points at the latest one.
     */
    public static SettingsScene instance = null;

    private ActorSprite titleSprite, panelSprite, coinSprite;
    TextLabel coinLabel;
    private ActorSprite hintsSprite;
    /**
     * Both labels share one position under adsOption; alpha decides which, if either, is visible.
     */
    ActorSprite adsWarning, adsNotice;
    JewelToggle adsOption, rateOption, moreGamesOption;

    private JewelButton backButton;

    public SettingsScene(GameEngine engine, Camera camera) {
        super(engine, camera);

        instance = this;
    }

    private void layoutElements() {
        // Panel is inset from the title's top-left by half the panel's height on both axes.
        final float margin = panelSprite.getHeight() * 0.5f;
        final float x = titleSprite.getX() + margin;
        final float y = titleSprite.getY() + margin;

        panelSprite.setPosition(x, y);
        // Coin icon sits one coin width right of the panel, centered on it vertically; the label
        // follows and is bottom-aligned with the icon.
        coinSprite.setPosition(
                panelSprite.getX() + panelSprite.getWidth() + coinSprite.getWidth() * 1.0f,
                panelSprite.getY() + (panelSprite.getHeight() - coinSprite.getHeight()) / 2.0f);
        coinLabel.setPosition(
                coinSprite.getX() + coinSprite.getWidth(),
                coinSprite.getY() + coinSprite.getHeight() - coinLabel.getHeight());

        // adsOption is centered horizontally, half a panel height below the panel's bottom.
        final float hintsY = panelSprite.getY() + panelSprite.getHeight() * 1.5f;
        adsOption.setPosition((getWidth() - adsOption.getWidth()) / 2, hintsY);

        final float noticeY = adsOption.getY() + adsOption.getHeight();
        adsWarning.setPosition((getWidth() - adsWarning.getWidth()) / 2, noticeY);
        adsNotice.setPosition((getWidth() - adsNotice.getWidth()) / 2, noticeY);

        final float titleY = adsWarning.getY() + adsWarning.getHeight();
        hintsSprite.setPosition(x, titleY);

        final float optionsY = hintsSprite.getY() + hintsSprite.getHeight() * 1.1f;
        // The two toggles are centered as a pair in the title's width; e.g. title x 100 and width
        // 600 with toggles 200 wide put them at 200 and 400.
        final float startX = titleSprite.getX() + (titleSprite.getWidth() - 2 * rateOption.getWidth()) / 2;

        rateOption.setPosition(startX, optionsY);
        moreGamesOption.setPosition(startX + rateOption.getWidth(), optionsY);

        // Back button sits in the title's bottom-right corner, inset by 10% of its own width; e.g.
        // width 80 gives an inset of 8.
        final float buttonMargin = backButton.getWidth() * 0.1f;
        backButton.setPosition(titleSprite.getX() + titleSprite.getWidth() - buttonMargin - backButton.getWidth(), titleSprite.getY() + titleSprite.getHeight() - buttonMargin - backButton.getHeight());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handle key down
        boolean handled = false;

        // Back is always consumed and posted as a CloseSceneAction.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            GameApp.instance2.post(new CloseSceneAction(this));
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
        titleSprite = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(310));
        // Positioned here, before layoutElements, because every other element is placed from its
        // coordinates.
        titleSprite.setPosition((camera.getWidth() - titleSprite.getWidth()) / 2, (getHudHeight() - titleSprite.getHeight()) / 2);
        scene.getLayer().add(titleSprite);

        panelSprite = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(312));
        scene.getLayer().add(panelSprite);

        coinSprite = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(272));
        scene.getLayer().add(coinSprite);

        coinLabel = new TextLabel(SoundBank.instance.getEqualsFont(), "x", 0.5f);

        // Scaling about (0, 0) keeps the label's origin fixed, which the bottom alignment in
        // layoutElements relies on.
        coinLabel.setScaleCenter(0, 0);
        coinLabel.setScale(0.7f * GameApp.screenScale);
        scene.getLayer().add(coinLabel);

        hintsSprite = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(314));
        scene.getLayer().add(hintsSprite);

        adsWarning = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(317));
        // Starts transparent; only RemoveAdsAction fades these two labels in.
        adsWarning.setAlpha(0.0f);
        scene.getLayer().add(adsWarning);

        adsNotice = new ShapeSprite(0, 0, TextureBank.instance3.getTexture(318));
        adsNotice.setAlpha(0.0f);
        scene.getLayer().add(adsNotice);

        adsOption = new JewelToggle(0, 0, TextureBank.instance3.getTiledTexture(313), 1, 5, new RemoveAdsAction(this));
        scene.getLayer().add(adsOption);
        scene.addTouchListener(adsOption);

        rateOption = new JewelToggle(0, 0, TextureBank.instance3.getTiledTexture(315), 5, 5, new ShareAppAction(this));
        scene.getLayer().add(rateOption);
        // These two toggles are registered as drag targets on the layer, while adsOption and
        // backButton use touch listeners.
        scene.getLayer().addDragTarget(rateOption);

        moreGamesOption = new JewelToggle(0, 0, TextureBank.instance3.getTiledTexture(316), 5, 5, new RateGameAction(this));
        scene.getLayer().add(moreGamesOption);
        scene.getLayer().addDragTarget(moreGamesOption);

        backButton = new JewelButton(0, 0, TextureBank.instance3.getTexture(311), 3, new OpenMenuAction(this));
        scene.getLayer().add(backButton);
        scene.addTouchListener(backButton);

        layoutElements();
    }

    @Override
    protected void onShown() {
        super.onShown();

        coinLabel.setMode(0);
        coinLabel.setValue(AdManager.instance.getBilling().getCoins());

        // State 1 (on) means hints are disabled, as RemoveAdsAction leaves them.
        adsOption.setState(AdManager.instance.getBilling().isHintsEnabled() ? 0 : 1);
        if ( adsOption.isOn() ) adsOption.disable();

        rateOption.setState(AdManager.instance.getBilling().isVibrationOn() ? 1 : 0);
        if ( rateOption.isOn() ) rateOption.disable();

        moreGamesOption.setState(AdManager.instance.getBilling().isMusicOn() ? 1 : 0);
        if ( moreGamesOption.isOn() ) moreGamesOption.disable();

        // Hides any label still fading from an earlier showing.
        adsWarning.setAlpha(0.0f);
        adsNotice.setAlpha(0.0f);

        layoutElements();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }
}
