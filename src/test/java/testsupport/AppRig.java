package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.TextureBank;
import app.bradetor.TexEntry;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.R;
import entity.EntityLayer;
import entity.Sprite;
import layer.Layer;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import region.BaseRegion;
import sprite.ActorSprite;
import text.Label;

/**
 * GameApp started the way Android starts it (Robolectric is the host), with time run on its main
 * looper, where the render view steps the engine's frames; touches go through the render view and
 * keys through the activity, as a user's would. Run under @Config(qualifiers = AppRig.SCREEN).
 */
public final class AppRig {
    /** A 480 x 800 portrait screen. */
    public static final String SCREEN = "w480dp-h800dp-port-mdpi";

    public final ActivityController<GameApp> controller;
    public final GameApp app;
    public final RenderSurfaceView view;
    private Dialog lastDialog;
    private final java.util.Set<Object> shown = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>());

    public AppRig() {
        controller = Robolectric.buildActivity(GameApp.class).setup();
        app = controller.get();
        view = (RenderSurfaceView) app.findViewById(R.id.game_view);
    }

    /** Runs the game for the given seconds of time. */
    public void run(float seconds) {
        int steps = Math.max(1, Math.round(seconds * 36));
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(Math.round(seconds * 1000 / steps), TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the menu's update check start, waits for its threads, then runs what they left for the game. */
    public void settleUpdates() {
        run(1);
        joinUpdateThreads();
        run(0.2f);
    }

    /** Waits for the update service's fetch threads, which run outside the game's frames. */
    public static void joinUpdateThreads() {
        try {
            for (int pass = 0; pass < 2; pass++) {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.getClass().getName().startsWith("app.update.")) {
                        t.join(10000);
                    }
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        run(0.05f);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.1f);
    }

    /** A finger put down, moved in steps and lifted over a quarter of a second. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 8; i++) {
            run(0.03f);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        run(0.1f);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    public void back() {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(0.1f);
    }

    public Layer scene() {
        return app.getEngine().getScene();
    }

    /** The first visible entity showing the picture, in drawing order, or null. */
    public Sprite find(int pictureId) {
        return find(scene(), pictureId);
    }

    /** Taps the middle of the visible entity showing the picture. */
    public void tapPicture(int pictureId) {
        Sprite s = find(pictureId);
        if (s == null) {
            throw new AssertionError("picture " + pictureId + " is not shown\n" + screen());
        }
        float[] c = s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
        tap(c[0], c[1]);
    }

    /** The started activity's intent, if the game started one since the last call. */
    public Intent nextStartedIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen as text: the scenes, then each visible entity in drawing order, then dialogs and intents. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        shown.clear();
        dumpScene(out, scene(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            out.append("dialog: ").append(shadowOf(dialog).getTitle()).append('\n');
        }
        lastDialog = dialog;
        Intent intent = shadowOf(app).peekNextStartedActivity();
        if (intent != null) {
            out.append("intent: ").append(intent.getAction()).append(' ').append(intent.getData() != null ? intent.getData() : intent.getExtras()).append('\n');
        }
        if (app.isFinishing()) {
            out.append("activity finishing\n");
        }
        return out.toString();
    }

    private void dumpScene(StringBuilder out, Layer scene, String indent) {
        if (scene == null) {
            out.append(indent).append("no scene\n");
            return;
        }
        out.append(indent).append("scene ").append(scene.getClass().getSimpleName()).append('\n');
        EntityLayer[] layers = (EntityLayer[]) read(scene, "layers");
        for (EntityLayer layer : layers) {
            for (Object child : (List<?>) read(layer, "children")) {
                dumpEntity(out, child, indent + "  ");
            }
        }
        Layer child = scene.getPrevious();
        if (child != null) {
            dumpScene(out, child, indent + "  ");
        }
    }

    private void dumpEntity(StringBuilder out, Object entity, String indent) {
        if (!(entity instanceof Sprite) || !((Sprite) entity).isVisible() || !shown.add(entity)) {
            return;
        }
        Sprite s = (Sprite) entity;
        out.append(indent).append(s.getClass().getSimpleName());
        int id = pictureOf(s);
        if (id >= 0) {
            out.append(" pic ").append(id).append(' ').append(((TexEntry) TextureBank.instance.getEntry(id)).name);
        }
        out.append(String.format(" at %.0f,%.0f size %.0fx%.0f", s.getX(), s.getY(), s.getWidthScaled(), s.getHeightScaled()));
        if (s.getAlpha() < 1f) {
            out.append(String.format(" alpha %.2f", s.getAlpha()));
        }
        if (s instanceof Label) {
            out.append(" \"").append(read(s, "text")).append('"');
        }
        out.append('\n');
        for (Object inner : innerEntities(s)) {
            dumpEntity(out, inner, indent + "  ");
        }
    }

    private static Sprite find(Layer scene, int pictureId) {
        if (scene == null) {
            return null;
        }
        Sprite found = find(scene.getPrevious(), pictureId);
        EntityLayer[] layers = (EntityLayer[]) read(scene, "layers");
        for (int i = layers.length - 1; i >= 0 && found == null; i--) {
            List<?> children = (List<?>) read(layers[i], "children");
            for (int j = children.size() - 1; j >= 0 && found == null; j--) {
                Object c = children.get(j);
                if (c instanceof Sprite && ((Sprite) c).isVisible() && pictureOf((Sprite) c) == pictureId) {
                    found = (Sprite) c;
                }
            }
        }
        return found;
    }

    /** The bank id of the picture the entity shows, or -1. */
    private static int pictureOf(Sprite s) {
        if (!(s instanceof ActorSprite)) {
            return -1;
        }
        BaseRegion region = (BaseRegion) read(s, "texture");
        for (int id = 0; id <= 1100 && region != null; id++) {
            TexEntry e = (TexEntry) TextureBank.instance.getEntry(id);
            if (e != null && e.region != null && e.region.getTexture() == region.getTexture()
                    && e.region.getX() == region.getX() && e.region.getY() == region.getY()) {
                return id;
            }
        }
        return -1;
    }

    /** The entities an entity holds in its own fields and lists (rows, cells, jewels). */
    private static java.util.List<Object> innerEntities(Sprite s) {
        java.util.List<Object> inner = new java.util.ArrayList<Object>();
        for (Class<?> c = s.getClass(); c != null && c.getName().indexOf('.') > 0 && !c.getPackage().getName().equals("entity"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                Object v;
                try {
                    v = f.get(s);
                } catch (IllegalAccessException e) {
                    continue;
                }
                if (v != null && v.getClass().isArray() && !v.getClass().getComponentType().isPrimitive()) {
                    flatten(v, inner);
                } else if (v instanceof List && f.getName().equals("children")) {
                    inner.addAll((List<?>) v);
                }
            }
        }
        return inner;
    }

    private static void flatten(Object array, java.util.List<Object> into) {
        for (int i = 0; i < Array.getLength(array); i++) {
            Object v = Array.get(array, i);
            if (v != null && v.getClass().isArray()) {
                flatten(v, into);
            } else if (v instanceof Sprite) {
                into.add(v);
            }
        }
    }

    /** A field of the object or of a class it extends. */
    public static Object read(Object o, String field) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError(o.getClass() + " has no field " + field);
    }
}
