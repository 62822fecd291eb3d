/*
 * Exercises BradeTor, the atlas that packs pictures onto texture pages, both through the game's
 * own TextureBank and through SmallAtlas, a test subclass that registers the asset files it is
 * given. The tests cover region sizes and sheet cutting, packing onto several pages without
 * overlap, refusing a picture larger than a page, reading a picture through a stream wrapper
 * installed in StreamRegistry, and the width of number labels drawn in a bank font.
 * BradeTor.instance and the StreamRegistry wrapper are static, so the @After step resets both.
 */
package app.bradetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.SoundBank;
import engine.effects.TextureStreamReader;
import entity.EntityLayer;
import loader.StreamRegistry;
import app.ads.TextureBank;
import text.TextLabel;
import texture.TiledTextureRegion;
import texture.TextureRegion;
import texture.TextureManager;
import texture.TexturePage;
import textures.TextureFactory;
import testsupport.GameRig;

/** The atlas loader packing the shipped .tex pictures onto pages, and text measured in its fonts. */
@RunWith(RobolectricTestRunner.class)
public class AtlasLoadingTest {
    private final GameRig rig = new GameRig();

    /** An atlas of the given page size holding the named pictures under ids 1, 2, 3... */
    private static final class SmallAtlas extends BradeTor {
        /**
         * File names kept in the order given; name i is registered under id i + 1.
         */
        private final String[] names;

        SmallAtlas(int pageWidth, int pageHeight, String... names) {
            super(pageWidth, pageHeight);
            this.names = names;
        }

        /**
         * Registers each name with addPicture under its 1-based id, so the third name gets id 3.
         */
        @Override
        protected void onBeforeLoad() {
            for (int i = 0; i < names.length; i++) {
                addPicture(i + 1, names[i]);
            }
        }

        /**
         * Left empty because this atlas needs no work after loading.
         */
        @Override
        protected void onAfterLoad() {
        }
    }

    @After
    public void restoreTheGameAtlas() {
        // Restores the game's atlas and removes any stream wrapper, so a test that changed either
        // one does not leak into the next.
        BradeTor.instance = TextureBank.instance;
        StreamRegistry.setWrapper(null);
    }

    @Test
    public void picturesComeBackAsRegionsOfTheirSizeAndTilesAndSheetsAreCut() {
        TextureRegion play = TextureBank.instance.getTexture(101);
        assertEquals(240, play.getWidth());
        assertEquals(64, play.getHeight());

        TiledTextureRegion sound = TextureBank.instance.getTiledTexture(303);
        assertEquals(2, sound.getTileColumns());
        assertEquals(96, sound.getTileWidth());
        assertEquals(48, sound.getTileHeight());

        // Picture 219 is a sheet cut into quarters on each axis. Picture 206 is expected at column
        // 2, row 1 (counting from 0) of that sheet, on the same texture page as the sheet.
        TextureRegion sheet = TextureBank.instance.getTexture(219);
        TextureRegion jewel6 = TextureBank.instance.getTexture(206);
        assertEquals(sheet.getWidth() / 4, jewel6.getWidth());
        assertEquals(sheet.getHeight() / 4, jewel6.getHeight());
        assertEquals(sheet.getX() + 2 * jewel6.getWidth(), jewel6.getX());
        assertEquals(sheet.getY() + jewel6.getHeight(), jewel6.getY());
        assertSame(sheet.getTexture(), jewel6.getTexture());
    }

    @Test
    public void picturesThatDoNotShareAPageGoOnNewPagesWithoutOverlapping() {
        TextureManager textures = new TextureManager();
        // Seven pictures are meant to overflow one 256 x 256 page, so the load has to open a
        // second page, and the manager then counts two loaded textures.
        SmallAtlas atlas = new SmallAtlas(256, 256, "bt_play.tex", "bt_more.tex", "bt_coins.tex", "bt_resume.tex",
                "bt_quit.tex", "bt_pause.tex", "coin_cost.tex");
        assertTrue(atlas.load(rig.context, textures, "pictures/"));
        assertEquals(2, textures.getLoadedCount());

        List<TextureRegion> regions = new ArrayList<TextureRegion>();
        for (int id = 1; id <= 7; id++) {
            regions.add(atlas.getRegion(id));
        }
        // Each pair of regions is compared once. Two regions overlap only if they share a texture
        // and their rectangles intersect on both axes; the inequalities are strict, so edges that
        // merely touch are allowed.
        for (int i = 0; i < regions.size(); i++) {
            for (int j = i + 1; j < regions.size(); j++) {
                TextureRegion a = regions.get(i);
                TextureRegion b = regions.get(j);
                boolean overlap = a.getTexture() == b.getTexture() && a.getX() < b.getX() + b.getWidth()
                        && b.getX() < a.getX() + a.getWidth() && a.getY() < b.getY() + b.getHeight()
                        && b.getY() < a.getY() + a.getHeight();
                assertFalse("regions " + (i + 1) + " and " + (j + 1) + " overlap", overlap);
            }
        }

        // Unloading must release both pages from the manager and leave the atlas marked as not
        // loaded.
        atlas.unload(textures);
        assertEquals(0, textures.getLoadedCount());
        assertFalse(atlas.isLoaded());
    }

    @Test
    public void aPictureLargerThanAPageIsRefused() {
        // bt_play.tex is 240 pixels wide, as the failure message states, which is too wide for a
        // 128-pixel page. The load has to throw IllegalArgumentException rather than return, and
        // the atlas must stay unloaded.
        SmallAtlas atlas = new SmallAtlas(128, 128, "coin_cost.tex", "bt_play.tex");
        try {
            atlas.load(rig.context, new TextureManager(), "pictures/");
            fail("a 240-pixel-wide picture was put on a 128-pixel page");
        } catch (IllegalArgumentException expected) {
            assertFalse(atlas.isLoaded());
        }
    }

    @Test
    public void theSplashLogoIsReadByNameThroughTheInstalledStreamWrapper() {
        // A one-element array lets the lambda change a counter it captures, which a plain local
        // int would not allow.
        int[] wrapped = new int[1];
        // The wrapper counts each stream it receives and passes it on through TextureStreamReader,
        // so a count above zero shows that the factory opened the logo through the registry.
        StreamRegistry.setWrapper(in -> {
            wrapped[0]++;
            return TextureStreamReader.wrapTextureStream(in);
        });
        TextureFactory.setBasePath("pictures/");
        // The logo fills the whole 512 x 256 page at 0, 0, so the page should record exactly one
        // source.
        TexturePage page = new TexturePage(512, 256);
        TextureRegion logo = TextureFactory.loadTexture(page, rig.context, "logo_ezjoy_network.tex", 0, 0);
        assertTrue(wrapped[0] > 0);
        assertEquals(512, logo.getWidth());
        assertEquals(256, logo.getHeight());
        assertEquals(1, page.getSources().size());
    }

    @Test
    public void aNumberLabelIsAsWideAsTheGlyphsOfItsValue() {
        TextLabel coins = new TextLabel(SoundBank.instance.getEqualsFont(), "x", 0.5f);
        // In mode 0 the value is set at once. Each glyph is 32 pixels wide, and the width comes
        // out one glyph more than the digits: 7 gives 2 x 32 = 64, 12345 gives 6 x 32 = 192, and
        // the 0.5 scale halves that to 96.
        coins.setMode(0);
        coins.setValue(7);
        assertEquals(2 * 32f, coins.getWidth(), 0f);
        coins.setValue(12345);
        assertEquals(6 * 32f, coins.getWidth(), 0f);
        assertEquals(6 * 32f * 0.5f, coins.getWidthScaled(), 0f);

        // The label is added to a layer before mode 1 is used. In mode 1 it moves towards the new
        // value over time: right after setValue(5) it still shows 12345, and 40 ticks of 1/36 s
        // (about 1.1 s) bring it to 5, with its width back to two glyphs.
        new EntityLayer(null).addChild(coins);
        coins.setMode(1);
        coins.setValue(5);
        assertEquals(12345, coins.getDisplayedValue());
        for (int i = 0; i < 40; i++) {
            coins.tick(1f / 36);
        }
        assertEquals(5, coins.getDisplayedValue());
        assertEquals(2 * 32f, coins.getWidth(), 0f);
    }
}
