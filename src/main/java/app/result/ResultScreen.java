/*
 * Shows a level result: a title, six stat rows each with a value label, three stars with glow
 * copies, and up to three buttons (next level, restart, quit). buildButtons creates and attaches
 * everything; each onShown then lays it out from the visibility flags and resets it, which starts
 * a chain of stage callbacks that fades the rows in one after another and counts most labels up to
 * the numbers stored by setResult. The flags and the result should be set before the screen is
 * shown, because layoutElements and resetElements read them then. Buttons and the back key post
 * their exit or level change to the update thread.
 */
package app.result;

import action.DelayAction;
import action.FadeInAction;
import action.SequenceAction;
import android.view.KeyEvent;

import app.ads.AdManager;
import app.ads.SoundBank;
import app.ads.TextureBank;
import app.scene.GameEngine;
import app.update.PosterItem;
import com.valberia.jewelsmaniac.GameApp;
import game.ui.JewelButton;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;
import level.LevelCounter;
import scene.ShapeSprite;
import scene.ShapeSpriteBase;
import score.ScoreEntry;
import camera.Camera;
import sprite.ActorSprite;
import sprite.TiledSprite;
import text.Label;
import text.TextLabel;
import ui.suggest.SuggestionDialog;

/**
 * The counting fields are package-private so the stage callbacks, which reach this screen through
 * their task links, can read them when their stage fires.
 */
public class ResultScreen extends BaseScene {
    private ActorSprite titleImage;
    private ActorSprite rowSprite1;
    ActorSprite rowSprite2;
    ActorSprite rowSprite3;
    ActorSprite rowSprite4;
    ActorSprite rowSprite5;
    ActorSprite rowSprite6;
    TextLabel valueLabel1;
    TextLabel valueLabel2;
    Label percentLabel;
    TextLabel valueLabel4;
    TextLabel valueLabel5;
    TextLabel valueLabel6;
    /**
     * Stage one counts valueLabel1 up to bestScore; stage two counts valueLabel2 up to baseScore.
     */
    int bestScore = 0;
    int baseScore = 0;
    /**
     * Never counted up; resetElements writes it straight into percentLabel as text.
     */
    private int percent = 0;
    /**
     * Stage four counts valueLabel4 up to this.
     */
    int bonus = 0;
    /**
     * setResult keeps this equal to baseScore + bonus; stage five counts valueLabel5 up to it.
     */
    int totalScore = 0;
    int starCount = 0;
    /**
     * Read only by layoutElements, so a change takes effect on the next onShown.
     */
    private boolean showRestart = true;
    private boolean showNextLevel = true;
    /**
     * Null until showPopup; onShown and the back key hide it only while it is attached.
     */
    SuggestionDialog popup = null;
    /**
     * Glow copies of the stars, with the same texture and x; every loop over the stars uses
     * starGlows.length as its count, so both arrays must keep the same length.
     */
    final TiledSprite[] starGlows = new TiledSprite[3];
    private final TiledSprite[] stars = new TiledSprite[3];
    JewelButton nextLevelButton;
    JewelButton restartButton;
    JewelButton quitButton;

    public ResultScreen(GameEngine engine, Camera assets) {
        super(engine, assets);
    }

    /**
     * Stacks title, six rows, stars and buttons vertically, and hides next level or restart by
     * moving them off screen.
     */
    private void layoutElements() {
        // Quit always counts, so visibleButtons ends up as the number of buttons shown: both flags
        // true gives 4 - 1 = 3, one false gives 2, both false gives 1 (quit alone).
        int numButtons = 4;
        if (!this.showRestart) {
            numButtons = 3;
        }
        if (!this.showNextLevel) {
            numButtons--;
        }
        int visibleButtons = numButtons - 1;
        // Gaps scale with the pieces they separate: 18% of the title height, half a row, a quarter
        // of a button, and a third of the title gap between rows and stars.
        float titleGap = this.titleImage.getHeight() * 0.18f;
        float rowGap = this.rowSprite1.getHeight() * 0.5f;
        float buttonPadding = this.quitButton.getHeight() * 0.25f;
        float starGap = titleGap / 3.0f;
        // leftover vertical space, a share of it goes above the title
        float topMargin = (getHudHeight() - this.titleImage.getHeight() - titleGap
                - (this.rowSprite1.getHeight() * 6.0f + rowGap * 5.0f) - starGap
                - (this.stars[0].getHeight() + starGap) - this.quitButton.getHeight() * visibleButtons
                - (visibleButtons - 1) * buttonPadding) * 0.35f;
        // Example: HUD 800, title 100 (gap 18), rows 40 (gap 20), stars 50 (gap 6), three buttons
        // of 60 (padding 15) leave 70, so topMargin = 24.5 and rows start at 100 + 24.5 + 18 =
        // 142.5.
        float rowsY = this.titleImage.getHeight() + topMargin + titleGap;
        // Stars sit one star gap below the six rows, shifted down by half the difference between
        // getHeight and getBaseHeight.
        float starsY = this.titleImage.getHeight() + topMargin + titleGap
                + (this.rowSprite1.getHeight() * 6.0f + rowGap * 5.0f) + starGap
                + (this.stars[0].getHeight() - this.stars[0].getBaseHeight()) / 2.0f;
        // Buttons start two star gaps and one star height below the rows, the same terms the
        // margin sum subtracted, so the stack fits the space it was measured for.
        float buttonY = titleGap + (this.titleImage.getHeight() + topMargin)
                + (this.rowSprite1.getHeight() * 6.0f + rowGap * 5.0f) + starGap
                + (starGap + this.stars[0].getHeight());
        // Rows are right-aligned to end labelGap / 2 left of centre and labels start labelGap / 2
        // right of it; with width 480 and gap 20, rows end at 230 and labels start at 250.
        float labelGap = this.rowSprite1.getHeight() * 0.5f;
        float rowX = (this.camera.getWidth() - labelGap) / 2.0f - this.rowSprite1.getWidth();
        float labelX = (this.camera.getWidth() + labelGap) / 2.0f;
        this.titleImage.setPosition((this.camera.getWidth() - this.titleImage.getWidth()) / 2.0f, topMargin);
        this.rowSprite1.setPosition(rowX, (this.rowSprite1.getHeight() + rowGap) * 0.0f + rowsY);
        this.rowSprite2.setPosition(rowX, (this.rowSprite1.getHeight() + rowGap) * 1.0f + rowsY);
        this.rowSprite3.setPosition(rowX, (this.rowSprite1.getHeight() + rowGap) * 2.0f + rowsY);
        this.rowSprite4.setPosition(rowX, (this.rowSprite1.getHeight() + rowGap) * 3.0f + rowsY);
        this.rowSprite5.setPosition(rowX, (this.rowSprite1.getHeight() + rowGap) * 4.0f + rowsY);
        // Row 6 uses its own width so it ends at the same right edge as the others, while its
        // spacing still follows row 1's height.
        this.rowSprite6.setPosition((this.camera.getWidth() - labelGap) / 2.0f - this.rowSprite6.getWidth(), (rowGap + this.rowSprite1.getHeight()) * 5.0f + rowsY);
        // Each label's bottom is aligned with its row's bottom, using valueLabel1's height for
        // every row.
        this.valueLabel1.setPosition(labelX, this.rowSprite1.getY() + this.rowSprite1.getHeight() - this.valueLabel1.getHeight());
        this.valueLabel2.setPosition(labelX, this.rowSprite2.getY() + this.rowSprite2.getHeight() - this.valueLabel1.getHeight());
        this.percentLabel.setPosition(labelX, this.rowSprite3.getY() + this.rowSprite3.getHeight() - this.valueLabel1.getHeight());
        this.valueLabel4.setPosition(labelX, this.rowSprite4.getY() + this.rowSprite4.getHeight() - this.valueLabel1.getHeight());
        this.valueLabel5.setPosition(labelX, this.rowSprite5.getY() + this.rowSprite5.getHeight() - this.valueLabel1.getHeight());
        this.valueLabel6.setPosition(labelX, this.rowSprite6.getY() + this.rowSprite6.getHeight() - this.valueLabel1.getHeight());
        // Stars keep the x set in buildButtons; only y changes here, and each glow copies its
        // star's position.
        for (int i = 0; i < this.starGlows.length; i++) {
            this.stars[i].setPosition(this.stars[i].getX(), starsY);
            this.starGlows[i].setPosition(this.stars[i].getX(), starsY);
        }
        // buttonIndex is the next free slot, so visible buttons stack without gaps: next level,
        // restart, then quit.
        int buttonIndex;
        if (this.showNextLevel) {
            this.nextLevelButton.setPosition((this.camera.getWidth() - this.quitButton.getWidth()) / 2.0f, (this.quitButton.getHeight() + buttonPadding) * 0.0f + buttonY);
            this.nextLevelButton.setVisible(true);
            buttonIndex = 1;
        } else {
            // A hidden button is also moved to x = camera width, so its area lies outside the
            // camera, since its touch area stays registered.
            this.nextLevelButton.setPosition(this.camera.getWidth(), 0.0f);
            this.nextLevelButton.setVisible(false);
            buttonIndex = 0;
        }
        if (this.showRestart) {
            this.restartButton.setPosition((this.camera.getWidth() - this.quitButton.getWidth()) / 2.0f, buttonIndex * (this.quitButton.getHeight() + buttonPadding) + buttonY);
            this.restartButton.setVisible(true);
            buttonIndex++;
        } else {
            this.restartButton.setPosition(this.camera.getWidth(), 0.0f);
            this.restartButton.setVisible(false);
        }
        // Quit is always shown and takes the next free slot, the third one when both other buttons
        // are visible.
        this.quitButton.setPosition((this.camera.getWidth() - this.quitButton.getWidth()) / 2.0f, buttonIndex * (buttonPadding + this.quitButton.getHeight()) + buttonY);
    }

    /**
     * Makes every row, label and star invisible and drops their pending actions, so each showing
     * replays the reveal from the start instead of stacking onto an old one.
     */
    private void resetElements() {
        this.rowSprite1.setAlpha(0.0f);
        this.rowSprite2.setAlpha(0.0f);
        this.rowSprite3.setAlpha(0.0f);
        this.rowSprite4.setAlpha(0.0f);
        this.rowSprite5.setAlpha(0.0f);
        this.rowSprite1.clearActions();
        this.rowSprite2.clearActions();
        this.rowSprite3.clearActions();
        this.rowSprite4.clearActions();
        this.rowSprite5.clearActions();
        this.rowSprite6.setAlpha(0.0f);
        this.valueLabel6.setAlpha(0.0f);
        // Counting labels go back to 0 before the chain counts them again.
        this.valueLabel1.setValue(0);
        this.valueLabel2.setValue(0);
        // The percent is written as text, e.g. 85 becomes "85%", and is faded in but never
        // counted.
        this.percentLabel.setText(String.format("%d%%", Integer.valueOf(this.percent)));
        this.valueLabel4.setValue(0);
        this.valueLabel5.setValue(0);
        this.valueLabel1.setAlpha(0.0f);
        this.valueLabel2.setAlpha(0.0f);
        this.percentLabel.setAlpha(0.0f);
        this.valueLabel4.setAlpha(0.0f);
        this.valueLabel5.setAlpha(0.0f);
        this.valueLabel1.clearActions();
        this.valueLabel2.clearActions();
        this.percentLabel.clearActions();
        this.valueLabel4.clearActions();
        this.valueLabel5.clearActions();
        this.rowSprite6.clearActions();
        this.valueLabel6.clearActions();
        for (int i = 0; i < this.starGlows.length; i++) {
            this.stars[i].setAlpha(0.0f);
            this.starGlows[i].setAlpha(0.0f);
            this.stars[i].clearActions();
            this.starGlows[i].clearActions();
        }
        // Only row 1 carries the callback, so StageOneCallback starts the chain once; its label
        // fades alongside with no callback.
        this.rowSprite1.addAction(new FadeInAction(0.2f, new StageOneCallback(this)));
        this.valueLabel1.addAction(new FadeInAction(0.2f));
    }

    /**
     * Called by FinalStageCallback after row 6; each star waits 0.3 s and then fades in over 0.2
     * s, all three at once.
     */
    final void playEntrance() {
        for (int i = 0; i < this.starGlows.length; i++) {
            this.stars[i].addAction(new SequenceAction(new EmptyCallback(this), new DelayAction(0.3f), new FadeInAction(0.2f)));
        }
        GameApp.instance2.runOnUpdateThread(new IntroAnimation(this));
    }

    /**
     * If a popup exists and is not showing, nextFloat() <= 0.65 gives about a 65% chance of
     * scheduling HideOverlayCallback on the title after 2.5 s; onShown clears that pending delay.
     */
    final void maybeShowHint() {
        if (this.popup != null && !this.popup.isShowing() && new Random().nextFloat() <= 0.65f) {
            this.titleImage.addAction(new DelayAction(2.5f, new HideOverlayCallback(this)));
        }
        // The ad check runs whether or not the popup branch was taken.
        if (AdManager.instance.isBillingReady()) {
            AdManager.instance.showAnyAd();
        }
    }

    /**
     * Only stores values; nothing is redrawn until the next onShown replays the reveal, e.g. base
     * 1200 and bonus 300 give a total of 1500.
     */
    public void setResult(int baseScore, int percent, int bonus, int starCount, int bestScore) {
        this.baseScore = baseScore;
        this.percent = percent;
        this.bonus = bonus;
        this.totalScore = this.baseScore + this.bonus;
        this.starCount = starCount;
        this.bestScore = bestScore;
    }

    /**
     * Marks row 6's label with "*" whatever the outcome.
     */
    public void submitScore(int levelId, LevelCounter counter, int count) {
        this.valueLabel6.setText("*");
        // The stored high score is raised only when count is strictly greater; an equal count
        // leaves it unchanged.
        if (count > counter.getHighScore()) {
            counter.setHighScore(count);
        }
        // Sent only when the scoreboard is ready; the ScoreQueryCallback gets the level, count and
        // counter.
        if (AdManager.instance.isScoreBoardReady()) {
            AdManager.instance.getScoreBoard().sendUpdate(new ScoreEntry(levelId, count), new ScoreQueryCallback(this, levelId, count, counter));
        }
    }

    /**
     * Replaces any earlier popup reference without hiding it; maybeShowHint and the back key then
     * use the new one.
     */
    public final void showPopup(PosterItem posterInfo) {
        this.popup = new SuggestionDialog(this, posterInfo);
        this.popup.layout();
    }

    public final void setRestartVisible(boolean show) {
        this.showRestart = show;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an attached popup first, otherwise it leaves the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.popup == null || !this.popup.isAttached()) {
                // Posted to the update thread, where BackKeyTask hides this screen and then
                // destroys and leaves the engine.
                GameApp.instance2.runOnUpdateThread(new BackKeyTask(this));
            } else {
                this.popup.hide();
            }
            // Back is consumed in both branches, so the base class never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setNextLevelVisible(boolean show) {
        this.showNextLevel = show;
    }

    /**
     * Left empty; every element is created in buildButtons.
     */
    @Override
    protected void buildLayout() {
    }

    @Override
    public void buildButtons() {
        this.titleImage = new ShapeSprite(0.0f, 0.0f, TextureBank.instance3.getRegion(296));
        this.scene.getLayer().attachChild(this.titleImage);
        this.rowSprite1 = new ShapeSprite(0.0f, 0.0f, TextureBank.instance3.getRegion(297));
        this.scene.getLayer().attachChild(this.rowSprite1);
        this.rowSprite2 = new ShapeSprite(0.0f, 0.0f, TextureBank.instance3.getRegion(298));
        this.scene.getLayer().attachChild(this.rowSprite2);
        this.rowSprite3 = new ShapeSprite(0.0f, 0.0f, TextureBank.instance3.getRegion(299));
        this.scene.getLayer().attachChild(this.rowSprite3);
        this.rowSprite4 = new ShapeSprite(0.0f, 0.0f, TextureBank.instance3.getRegion(300));
        this.scene.getLayer().attachChild(this.rowSprite4);
        this.rowSprite5 = new ShapeSprite(0.0f, 0.0f, TextureBank.instance3.getRegion(301));
        this.scene.getLayer().attachChild(this.rowSprite5);
        this.rowSprite6 = new ShapeSprite(0.0f, 0.0f, TextureBank.instance3.getRegion(322));
        this.scene.getLayer().attachChild(this.rowSprite6);
        // Value labels are scaled to half the screen scale about their top-left corner, which is
        // the point layoutElements positions.
        this.valueLabel1 = new TextLabel(SoundBank.instance.getValueFont(), "", 0.5f);
        this.valueLabel1.setScaleCenter(0.0f, 0.0f);
        this.valueLabel1.setScale(GameApp.screenScale * 0.5f);
        this.scene.getLayer().attachChild(this.valueLabel1);
        this.valueLabel2 = new TextLabel(SoundBank.instance.getValueFont(), "", 0.5f);
        this.valueLabel2.setScaleCenter(0.0f, 0.0f);
        this.valueLabel2.setScale(GameApp.screenScale * 0.5f);
        this.scene.getLayer().attachChild(this.valueLabel2);
        // percentLabel is a plain Label holding text, not a counting TextLabel, so it starts as
        // "0%".
        this.percentLabel = new Label(SoundBank.instance.getScoreFont(), "0%");
        this.percentLabel.setScaleCenter(0.0f, 0.0f);
        this.percentLabel.setScale(GameApp.screenScale * 0.5f);
        this.scene.getLayer().attachChild(this.percentLabel);
        this.valueLabel4 = new TextLabel(SoundBank.instance.getScoreFont(), "", 0.5f);
        this.valueLabel4.setScaleCenter(0.0f, 0.0f);
        this.valueLabel4.setScale(GameApp.screenScale * 0.5f);
        this.scene.getLayer().attachChild(this.valueLabel4);
        this.valueLabel5 = new TextLabel(SoundBank.instance.getMinusFont(), "", 0.5f);
        this.valueLabel5.setScaleCenter(0.0f, 0.0f);
        this.valueLabel5.setScale(GameApp.screenScale * 0.5f);
        this.scene.getLayer().attachChild(this.valueLabel5);
        this.valueLabel6 = new TextLabel(SoundBank.instance.getValueFont(), "", 0.5f);
        this.valueLabel6.setScaleCenter(0.0f, 0.0f);
        this.valueLabel6.setScale(GameApp.screenScale * 0.5f);
        this.scene.getLayer().attachChild(this.valueLabel6);
        this.nextLevelButton = new JewelButton(0.0f, 0.0f, TextureBank.instance3.getRegion(292), 1, new NextLevelAction(this));
        this.scene.getLayer().attachChild(this.nextLevelButton);
        this.scene.registerTouchArea(this.nextLevelButton);
        this.restartButton = new JewelButton(0.0f, 0.0f, TextureBank.instance3.getRegion(290), 3, new PassedRestartAction(this));
        this.scene.getLayer().attachChild(this.restartButton);
        this.scene.registerTouchArea(this.restartButton);
        this.quitButton = new JewelButton(0.0f, 0.0f, TextureBank.instance3.getRegion(291), 2, new PassedQuitAction(this));
        this.scene.getLayer().attachChild(this.quitButton);
        this.scene.registerTouchArea(this.quitButton);
        // Centres three stars: with camera 480 and base width 60, space = 18, the row spans 216,
        // start = 132, so x = 132, 210 and 288.
        for (int i = 0; i < this.starGlows.length; i++) {
            this.stars[i] = new ShapeSpriteBase(0.0f, 0.0f, TextureBank.instance3.getTiledRegion(274));
            this.stars[i].setScaleCenter(this.stars[i].getBaseWidth() / 2.0f, this.stars[i].getBaseWidth() / 2.0f);
            float space = this.stars[i].getWidth() * 0.3f;
            float start = this.camera.getWidth() / 2.0f - (this.stars[i].getBaseWidth() * this.starGlows.length + space * 2.0f) / 2.0f;
            float x = (space + this.stars[i].getBaseWidth()) * i + start;
            this.stars[i].setPosition(x, 0.0f);
            this.stars[i].setTileIndex(1);
            this.scene.getLayer().attachChild(this.stars[i]);
            // Each glow is built at its star's x with the same tiled texture, and its alpha starts
            // at 0.
            this.starGlows[i] = new ShapeSpriteBase(x, 0.0f, TextureBank.instance3.getTiledRegion(274));
            this.starGlows[i].setScaleCenter(this.stars[i].getBaseWidth() / 2.0f, this.stars[i].getBaseWidth() / 2.0f);
            this.starGlows[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            this.starGlows[i].setAlpha(0.0f);
            this.scene.getLayer().attachChild(this.starGlows[i]);
        }
    }

    /**
     * Layout must run before the reset, so rows have their final positions before the fade chain
     * starts.
     */
    @Override
    protected void onShown() {
        super.onShown();
        this.titleImage.clearActions();
        // An attached popup from the previous showing is hidden before the screen is laid out
        // again.
        if (this.popup != null && this.popup.isAttached()) {
            this.popup.hide();
        }
        layoutElements();
        resetElements();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
    }

    /**
     * Registers all three buttons regardless of the visibility flags; hidden ones sit at x =
     * camera width.
     */
    @Override
    public void onPrepare() {
        this.scene.registerTouchArea(this.nextLevelButton);
        this.scene.registerTouchArea(this.restartButton);
        this.scene.registerTouchArea(this.quitButton);
    }
}
