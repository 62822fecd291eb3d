package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ads.TextureBank;
import app.bradetor.TexEntry;
import camera.Camera;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.R;
import entity.EntityLayer;
import entity.Shape;
import layer.Layer;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import region.BaseRegion;
import sprite.ActorSprite;
import sprite.TiledSprite;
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
    /** The blend source that marks the entity numbered by its excess, while the screen is read. */
    private static final int MARK = 0x40000000;
    private static final Field BLEND = field(Shape.class, "blendSource");
    private static final Field CHILD_SCENE = field(Layer.class, "childScene");
    private final Set<Object> shown = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public AppRig() {
        controller = Robolectric.buildActivity(GameApp.class).setup();
        app = controller.get();
        view = (RenderSurfaceView) app.findViewById(R.id.game_view);
    }

    /** Runs the game for the given seconds of time. */
    public void run(float seconds) {
        // About 36 steps per second, and always at least one. run(1) is 36 idles of 28 ms, 1008 ms
        // in all. run(0.05f) is 2 idles of 25 ms.
        int steps = Math.max(1, Math.round(seconds * 36));
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(Math.round(seconds * 1000 / steps), TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the menu's update check start, waits for its threads, then runs what they left for the game. */
    public void settleUpdates() {
        // One second lets the menu start its check. The 0.2 s afterwards runs what the threads
        // posted back.
        run(1);
        joinUpdateThreads();
        run(0.2f);
    }

    /** Waits for the update service's fetch threads, which run outside the game's frames. */
    public static void joinUpdateThreads() {
        try {
            // Two passes, so a thread started by another during the first pass is still waited
            // for. Each join gives up after 10 s without failing.
            for (int pass = 0; pass < 2; pass++) {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (isUpdateThread(t)) {
                        t.join(10000);
                    }
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the update service's fetches and downloads, and runs what each leaves for the game, with no game time. */
    public static void finishUpdateThreads() {
        // Loops until no update thread is alive, which never ends if one never stops.
        // idleMainLooper() runs what is posted without moving the clock.
        do {
            joinUpdateThreads();
            ShadowLooper.idleMainLooper();
        } while (Thread.getAllStackTraces().keySet().stream().anyMatch(AppRig::isUpdateThread));
    }

    private static boolean isUpdateThread(Thread t) {
        // Only threads whose own class is in app.update match; a plain Thread running code from
        // there does not.
        return t.getClass().getName().startsWith("app.update.");
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The finger is held 50 ms, and 100 ms after the lift lets the result show.
        run(0.05f);
        touch(MotionEvent.ACTION_UP, x, y);
        run(0.1f);
    }

    /** A finger put down, moved in steps and lifted over a quarter of a second. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // Eight moves 30 ms apart, each i/8 of the way; the eighth lands exactly on x2,y2.
        for (int i = 1; i <= 8; i++) {
            run(0.03f);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        run(0.1f);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now.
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
    public Shape find(int pictureId) {
        return find(scene(), pictureId);
    }

    /** Taps the middle of the visible entity showing the picture. */
    public void tapPicture(int pictureId) {
        Shape s = find(pictureId);
        if (s == null) {
            throw new AssertionError("picture " + pictureId + " is not shown\n" + screen());
        }
        // The entity's middle in scene coordinates is tapped as a point on the view.
        float[] c = s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
        tap(c[0], c[1]);
    }

    /** The started activity's intent, if the game started one since the last call. */
    public Intent nextStartedIntent() {
        // This removes the intent it returns; screen() only peeks, so it leaves the intent here.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The screen as text: the scenes, then each entity that a frame draws, once, in drawing order
     * (nested as drawn, with its picture, tile where the picture has several, place, size, alpha
     * below 1 and text; entities drawn fully transparent left out), then the dialog that shows and
     * any started intent.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        // Entities drawn more than once are listed once per call.
        shown.clear();
        List<Shape> marked = mark(scene());
        int[] blends = new int[marked.size()];
        try {
            for (int i = 0; i < blends.length; i++) {
                // Each reachable entity's blend source is swapped for MARK + i, so its glBlendFunc
                // during the render names it.
                blends[i] = (Integer) BLEND.get(marked.get(i));
                BLEND.set(marked.get(i), MARK + i);
            }
            try {
                List<Object[]> drawn = new ArrayList<Object[]>();
                dumpScene(out, scene(), "", recorder(marked, drawn), drawn);
            } finally {
                // The real blend sources are restored even if the render throws.
                for (int i = 0; i < blends.length; i++) {
                    BLEND.set(marked.get(i), blends[i]);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // Only the latest dialog is shown, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog: ").append(shadowOf(dialog).getTitle());
            if (dialog instanceof ProgressDialog) {
                out.append(" progress ").append(((ProgressDialog) dialog).getProgress()).append('/').append(((ProgressDialog) dialog).getMax());
            }
            out.append('\n');
        }
        Intent intent = shadowOf(app).peekNextStartedActivity();
        if (intent != null) {
            out.append("intent: ").append(intent.getAction()).append(' ').append(intent.getData() != null ? intent.getData() : intent.getExtras()).append('\n');
        }
        if (app.isFinishing()) {
            out.append("activity finishing\n");
        }
        return out.toString();
    }

    /** A scene drawn without its child scene (unless the child keeps the drawing), then its child scene. */
    private void dumpScene(StringBuilder out, Layer scene, String indent, GL10 gl, List<Object[]> drawn) throws IllegalAccessException {
        if (scene == null) {
            out.append(indent).append("no scene\n");
            return;
        }
        out.append(indent).append("scene ").append(scene.getClass().getSimpleName()).append('\n');
        Layer child = scene.getChildScene();
        // A parent is drawn unless its child is modal for drawing.
        if (child == null || !(Boolean) read(scene, "childModalDraw")) {
            drawn.clear();
            // The child scene is removed for the render so that it is not drawn into the parent's
            // list; it is listed on its own below, one level deeper.
            CHILD_SCENE.set(scene, null);
            try {
                scene.render(gl, (Camera) read(app.getEngine(), "camera"));
            } finally {
                CHILD_SCENE.set(scene, child);
            }
            for (Object[] d : drawn) {
                // The indent is the scene's own plus two spaces for each matrix level, plus one
                // more level.
                dumpEntity(out, (Shape) d[0], indent + "  ".repeat(1 + (Integer) d[1]));
            }
        }
        if (child != null) {
            dumpScene(out, child, indent + "  ", gl, drawn);
        }
    }

    private void dumpEntity(StringBuilder out, Shape s, String indent) {
        // The alpha check comes first, so a transparent entity is not recorded and can still be
        // listed if it is drawn again with some alpha.
        if (s.getAlpha() <= 0f || !shown.add(s)) {
            return;
        }
        out.append(indent).append(s.getClass().getSimpleName());
        int id = pictureOf(s);
        if (id >= 0) {
            out.append(" pic ").append(id).append(' ').append(((TexEntry) TextureBank.instance.getEntry(id)).name);
        }
        if (s instanceof TiledSprite && ((TiledSprite) s).getTileCount() > 1) {
            out.append(" tile ").append(((TiledSprite) s).getCurrentTileIndex());
        }
        // Size is the scaled width and height.
        out.append(String.format(" at %.0f,%.0f size %.0fx%.0f", s.getX(), s.getY(), s.getWidthScaled(), s.getHeightScaled()));
        if (s.getAlpha() < 1f) {
            out.append(String.format(" alpha %.2f", s.getAlpha()));
        }
        if (s instanceof Label) {
            out.append(" \"").append(read(s, "text")).append('"');
        }
        out.append('\n');
    }

    /** Each entity that the game's objects hold, from the scene on, through fields, arrays, lists and maps. */
    private static List<Shape> mark(Layer scene) {
        List<Shape> found = new ArrayList<Shape>();
        // Identity, not equals, so that cycles and shared objects are walked once.
        Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        Deque<Object> todo = new ArrayDeque<Object>();
        add(todo, scene);
        while (!todo.isEmpty()) {
            Object o = todo.poll();
            if (!seen.add(o)) {
                continue;
            }
            if (o instanceof Shape) {
                found.add((Shape) o);
            }
            try {
                if (o.getClass().isArray() && !o.getClass().getComponentType().isPrimitive()) {
                    for (int i = 0; i < Array.getLength(o); i++) {
                        add(todo, Array.get(o, i));
                    }
                } else if (o instanceof Collection || o instanceof Map) {
                    // From a map, only the values are followed, never the keys.
                    for (Object v : o instanceof Map ? ((Map<?, ?>) o).values() : (Collection<?>) o) {
                        add(todo, v);
                    }
                }
                // Fields, static ones included, are read only on the game's classes and their game
                // superclasses. A library's internals are not walked, except arrays, collections
                // and maps, which are walked by the branches above.
                for (Class<?> c = o.getClass(); c != null && isGame(c); c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        if (!f.getType().isPrimitive()) {
                            f.setAccessible(true);
                            add(todo, f.get(o));
                        }
                    }
                }
            } catch (IllegalAccessException | RuntimeException e) {
                // a list that a fetch thread changes meanwhile: what it holds is left out
            }
        }
        return found;
    }

    private static void add(Deque<Object> todo, Object o) {
        if (o != null) {
            todo.add(o);
        }
    }

    /** A class of the game or its engine, not of Java, Android or a library. */
    private static boolean isGame(Class<?> c) {
        String n = c.getName();
        // Arrays are never game classes; their elements are walked by mark() instead.
        return !c.isArray() && !n.matches("(java|javax|jdk|sun|android|androidx|com\\.android|dalvik|libcore|org\\.robolectric|org\\.jboss|org\\.apache|com\\.google)\\..*");
    }

    /** A GL that issues nothing and notes each marked entity whose draw step sets its blending, with the matrix depth then. */
    private static GL10 recorder(List<Shape> marked, List<Object[]> drawn) {
        int[] depth = {0};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            // Matrix pushes and pops track depth, so each recorded entity keeps its nesting.
            if (method.getName().equals("glPushMatrix")) {
                depth[0]++;
            } else if (method.getName().equals("glPopMatrix")) {
                depth[0]--;
            } else if (method.getName().equals("glBlendFunc") && (Integer) args[0] >= MARK && (Integer) args[0] < MARK + marked.size()) {
                drawn.add(new Object[] {marked.get((Integer) args[0] - MARK), depth[0]});
            }
            return method.invoke(RenderSurfaceView.getGL(), args);
        });
    }

    private static Shape find(Layer scene, int pictureId) {
        if (scene == null) {
            return null;
        }
        // The child scene is searched first and wins. Then the layers, and each layer's children,
        // are searched from last to first; children nested inside an entity are not searched.
        Shape found = find(scene.getChildScene(), pictureId);
        EntityLayer[] layers = (EntityLayer[]) read(scene, "layers");
        for (int i = layers.length - 1; i >= 0 && found == null; i--) {
            List<?> children = (List<?>) read(layers[i], "children");
            for (int j = children.size() - 1; j >= 0 && found == null; j--) {
                Object c = children.get(j);
                if (c instanceof Shape && ((Shape) c).isVisible() && pictureOf((Shape) c) == pictureId) {
                    found = (Shape) c;
                }
            }
        }
        return found;
    }

    /** The bank id of the picture the entity shows, or -1. */
    private static int pictureOf(Shape s) {
        if (!(s instanceof ActorSprite)) {
            return -1;
        }
        BaseRegion region = (BaseRegion) read(s, "texture");
        // Ids 0 to 1100 are tried; the first entry with the same texture and the same region
        // corner wins.
        for (int id = 0; id <= 1100 && region != null; id++) {
            TexEntry e = (TexEntry) TextureBank.instance.getEntry(id);
            if (e != null && e.region != null && e.region.getTexture() == region.getTexture()
                    && e.region.getX() == region.getX() && e.region.getY() == region.getY()) {
                return id;
            }
        }
        return -1;
    }

    private static Field field(Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            // These fields are looked up by static initializers, so a missing one makes AppRig
            // fail to load.
            throw new AssertionError(e);
        }
    }

    /** A field of the object or of a class it extends. */
    public static Object read(Object o, String field) {
        // Searches from the object's own class up, so a field in a subclass is found before one of
        // the same name in a superclass.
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
