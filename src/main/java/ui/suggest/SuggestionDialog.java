package ui.suggest;

import app.result.ResultScreen;
import app.update.PosterItem;
import game.ui.JewelButton;
import util.Browser;

/**
 * The new-game suggestion over the level-passed screen: the poster of another game, shown once.
 * A tap on it opens the game's market page; Back closes it, and the screen's buttons take touches
 * again.
 */
public class SuggestionDialog {
    private final ResultScreen screen;
    private final PosterItem item;
    private JewelButton poster;
    private boolean shown = false;
    private boolean attached = false;

    public SuggestionDialog(ResultScreen screen, PosterItem item) {
        this.screen = screen;
        this.item = item;
    }

    public void layout() {
        // layout() must run before show(), or poster is still null.
        poster = new JewelButton(0, 0, item.posterTexture, 2, new Runnable() {
            public void run() {
                // The poster is removed before the browser opens, so it is gone on return.
                hide();
                Browser.open(item.info.marketUrl);
            }
        });
        // The poster is centred across the screen and within the HUD height.
        poster.setPosition((screen.getWidth() - poster.getWidth()) / 2, (screen.getHudHeight() - poster.getHeight()) / 2);
    }

    public void show() {
        screen.getScene().getLayer().attachChild(poster);
        screen.getScene().registerTouchArea(poster);
        // shown stays true after hide(), so the dialog counts as shown once. attached tells
        // whether it is on screen now.
        shown = true;
        attached = true;
    }

    public void hide() {
        screen.getScene().getLayer().removeChild(poster);
        screen.getScene().unregisterTouchArea(poster);
        attached = false;
        // This gives touches back to the screen's buttons.
        screen.onPrepare();
    }

    public boolean isShowing() {
        return shown;
    }

    public boolean isAttached() {
        return attached;
    }
}
