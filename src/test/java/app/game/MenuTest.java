/*
 * Drives the app through AppRig from its logo to the main menu and checks what each menu picture
 * does when tapped: which scenes it opens, which intents it starts, what coins it pays, which
 * switches it keeps in shared preferences, plus the banner and the load-error dialog. Each test
 * builds a fresh AppRig and advances it with run(seconds) so scene changes finish before find or
 * screen inspect the result. SoundBank, AdManager and the scenes are reached through static
 * instance fields, so state set under one rig carries into the next start within a test.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads.AdManager;
import app.ads.SoundBank;
import app.result.SettingsScene;
import com.applovin.sdk.AppLovinSdk;
import com.valberia.jewelsmaniac.R;
import gameplay.MoreGamesScreen;
import testsupport.AppRig;

/** The start and the main menu, through GameApp as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class MenuTest {
    /**
     * Shared preferences file the switch test reads back after the activity is destroyed.
     */
    private static final String PREFS = "Ezjoy.JewelsManiac!";

    @Test
    public void startShowsTheLogoThenTheMenuWithItsButtons() {
        AppRig rig = new AppRig();
        // Before any run only the logo layer exists, so Play (101) is absent; run(1) lets the logo
        // give way to the menu.
        assertTrue(rig.screen(), rig.screen().startsWith("scene Layer\n  ShapeSprite"));
        assertNull(rig.find(101));
        rig.run(1);
        for (int button : new int[] {0, 2, 101, 286, 285, 284, 304, 303, 326}) {
            // The screen dump goes into the message so a missing picture shows what was drawn
            // instead.
            assertNotNull("picture " + button + "\n" + rig.screen(), rig.find(button));
        }
    }

    @Test
    public void playCoinsAndMoreGamesOpenTheirScreensAndBackReturnsToTheMenu() {
        AppRig rig = new AppRig();
        rig.run(1);
        // Play opens the level list; Back must deactivate it again and leave the menu underneath.
        rig.tapPicture(101);
        rig.run(1);
        assertTrue(LevelScene.instance.isActive());
        assertNotNull(rig.find(281));
        rig.back();
        rig.run(1);
        assertFalse(LevelScene.instance.isActive());

        rig.tapPicture(286);
        rig.run(1);
        assertTrue(SettingsScene.instance.isActive());
        assertNotNull(rig.find(310));
        rig.back();
        rig.run(1);
        assertFalse(SettingsScene.instance.isActive());

        // The menu still works after My Coins was closed with Back.
        rig.tapPicture(285);
        rig.run(1);
        // More Games must report active both through the menu's own reference and through its
        // static instance.
        assertTrue(MenuScene.instance.getMoreGamesScreen().isActive());
        assertTrue(MoreGamesScreen.instance.isActive());
        assertNotNull(rig.find(324));
        rig.back();
        rig.run(1);
        assertNotNull(rig.find(101));
        // Back from a sub-screen returns to the menu without finishing; only a Back on the menu
        // itself finishes the activity.
        assertFalse(rig.app.isFinishing());

        rig.back();
        assertTrue(rig.app.isFinishing());
    }

    @Test
    public void rateAndShareOpenTheirLinksAndGiveFiftyCoinsOnceEach() {
        AppRig rig = new AppRig();
        rig.run(1);
        // Baseline read once the menu shows, so the checks do not depend on coins already held.
        int coins = AdManager.instance.getBilling().getCoins();
        rig.tapPicture(284);
        rig.run(1);
        Intent rate = rig.nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.valberia.jewelsmaniac", rate.getDataString());
        // Rate pays 50 coins, so the total is coins + 50; share adds another 50 for coins + 100.
        assertEquals(coins + 50, AdManager.instance.getBilling().getCoins());

        rig.tapPicture(304);
        rig.run(1);
        Intent share = rig.nextStartedIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(coins + 100, AdManager.instance.getBilling().getCoins());

        // A second rate and share still start an intent but pay nothing, so the total stays at
        // coins + 100.
        rig.tapPicture(284);
        rig.run(1);
        rig.tapPicture(304);
        rig.run(1);
        assertNotNull(rig.nextStartedIntent());
        assertEquals(coins + 100, AdManager.instance.getBilling().getCoins());
    }

    @Test
    public void theSwitchesToggleAreKeptAtExitWithTheListPositionAndTimeAndApplyOnTheNextStart() {
        AppRig rig = new AppRig();
        rig.run(1);
        // Both taps come before a run, so both toggles land in the same frame, turning each switch
        // from on to off.
        rig.tapPicture(303);
        rig.tapPicture(326);
        rig.run(1);
        assertFalse(SoundBank.instance.isSoundEnabled());
        assertFalse(SoundBank.instance.isMusicEnabled());
        rig.app.setLastLevelListPos(-200f);
        // The preferences are read only after the full pause, stop and destroy sequence has ended
        // the activity.
        rig.controller.pause().stop().destroy();

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("SoundSwitch", true));
        assertFalse(prefs.getBoolean("MusicSwitch", true));
        assertEquals(-200f, prefs.getFloat("LastLevelListPosY", 0), 0);
        // Only a lower bound is checked for the running time kept at exit.
        assertTrue(prefs.getInt("TotalRunningTime", 0) >= 2);

        // The banks outlive the activity: switched back on here, the next start applies the kept switches.
        SoundBank.instance.toggleSound();
        SoundBank.instance.toggleMusic();
        new AppRig().run(1);
        assertFalse(SoundBank.instance.isSoundEnabled());
        assertFalse(SoundBank.instance.isMusicEnabled());
    }

    @Test
    public void theBannerShowsOnlyWhileAdsAreShownAndTheLifecycleReachesTheAds() {
        AppRig rig = new AppRig();
        rig.run(1);
        assertNotNull(rig.find(0));
        int shown = AppLovinSdk.getAdsShown();
        rig.controller.pause();
        // An ad asked for while paused is not shown; the one after resume is, so the count rises
        // by exactly one.
        AdManager.instance.showAnyAd();
        rig.controller.resume();
        AdManager.instance.showAnyAd();
        assertEquals(shown + 1, AppLovinSdk.getAdsShown());

        // With hints disabled the next start shows the menu (101 present, so loading is done) but
        // no banner picture 0.
        AdManager.instance.getBilling().disableHints();
        rig.controller.pause().stop().destroy();
        AppRig again = new AppRig();
        again.run(1);
        assertNotNull(again.find(101));
        assertNull(again.find(0));
    }

    @Test
    public void aFailureWhileLoadingShowsTheErrorDialogWhoseExitLeaves() {
        AppRig rig = new AppRig();
        // Calls the load-failure path directly; the short run lets the dialog appear.
        rig.app.onLoadFailed(new IllegalStateException("no pictures"));
        rig.run(0.1f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(rig.app.getString(R.string.on_error_text), shadowOf(dialog).getTitle());
        // The positive button is the dialog's exit, which finishes the activity after another
        // short run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        rig.run(0.1f);
        assertTrue(rig.app.isFinishing());
    }
}
