/*
 * Shape that stacks one PosterRow per poster from PosterManager.instance, each at its index times
 * its row height, and treats the stack as one block for size, hit tests and row lookup. update and
 * draw touch only rows that overlap the camera's height at the board's current Y. All sizes come
 * from the first row, so every row is taken to share its height.
 */
package gameplay;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import entity.Shape;
import app.update.PosterItem;
import app.update.PosterManager;
import camera.Camera;

public class ScrollableMenu extends Shape {
    private final Camera camera;
    private final PosterRow[] items;
    private final float itemWidth;
    private final float itemHeight;
    private final float totalHeight;

    public ScrollableMenu(final Camera camera, final PosterManager posterManager) {
        super(0.0f, 0.0f);
        this.camera = camera;
        this.setPivot(0.0f, 0.0f);
        final List<PosterItem> posters = PosterManager.instance.getPosters();
        this.items = new PosterRow[posters.size()];
        for (int i = 0; i < this.items.length; ++i) {
            final PosterItem item = posters.get(i);
            this.items[i] = new PosterRow(0.0f, 0.0f, item);
            this.items[i].setPosition(0.0f, i * this.items[i].getTextureHeight());
        }
        // With no posters all sizes are zero, so contains rejects every point and the board cannot
        // be tapped.
        if (posters.size() > 0) {
            this.itemWidth = this.items[0].getTextureWidth();
            this.itemHeight = this.items[0].getTextureHeight();
            this.totalHeight = this.itemHeight * this.items.length;
        } else {
            this.itemWidth = 0.0f;
            this.itemHeight = 0.0f;
            this.totalHeight = 0.0f;
        }
    }

    public final void refreshItems() {
        for (int i = 0; i < this.items.length; ++i) {
            this.items[i].updateLabel();
        }
    }

    @Override
    protected void update(final float n) {
        super.update(n);
        final float y = this.getY();
        // only items inside the visible area are advanced
        for (int i = 0; i < this.items.length; ++i) {
            final PosterRow panel = this.items[i];
            // Example: with row height 100 and board Y −250, the row at 200 (screen −50 to 50) is
            // kept, but the one at 100 (screen −150 to −50) is skipped.
            if (panel != null && panel.getY() + y + this.itemHeight >= 0.0f && panel.getY() + y < this.camera.getHeight()) {
                panel.advance(n);
            }
        }
    }

    public final void activateItem(int n, final Runnable runnable) {
        // The row index is not checked here; callers must pass 0 to count − 1, as handleBoardTap
        // does through contains.
        this.items[n].handleContinue(runnable);
    }

    @Override
    protected void draw(final GL10 gl10, final Camera activeCamera) {
        beginDraw(gl10);
        // The offset from applyOffset is undone by glPopMatrix once the rows are drawn.
        gl10.glPushMatrix();
        applyOffset(gl10);
        final float y = this.getY();
        for (int i = 0; i < this.items.length; ++i) {
            final PosterRow panel = this.items[i];
            if (panel == null) {
                continue;
            }
            // The same visibility test as in update, negated.
            if (panel.getY() + y + this.itemHeight < 0.0f || panel.getY() + y >= this.camera.getHeight()) {
                continue;
            }
            panel.render(gl10, activeCamera);
        }
        gl10.glPopMatrix();
    }

    @Override
    public float[] getLocalPoint(final float n, final float n2) {
        return null;
    }

    @Override
    public float getHeight() {
        return this.totalHeight;
    }

    @Override
    protected void drawBackground(final GL10 gl10) {
    }

    @Override
    protected void drawContent(final GL10 gl10, final Camera activeCamera) {
    }

    @Override
    public float[] getVertices() {
        return null;
    }

    @Override
    public float getWidth() {
        return this.itemWidth;
    }

    @Override
    public boolean contains(final float n, final float n2) {
        // Half-open box: the width of one row and the height of all rows.
        return n >= this.getX() && n < this.getX() + this.itemWidth && n2 >= this.getY() && n2 < this.getY() + this.totalHeight;
    }

    @Override
    protected boolean isPickable(Camera activeCamera) {
        return false;
    }

    public int rowAt(final float n) {
        // The cast truncates toward zero, so points just above the board's top also give row 0;
        // callers check contains first.
        return (int)((n - this.getY()) / this.itemHeight);
    }
}
