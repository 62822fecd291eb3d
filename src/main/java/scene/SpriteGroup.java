/*
 * Abstract shape that holds child drawables, ticks them every update, and draws them inside its
 * own transform. Additions and removals are queued and applied only after the children have been
 * ticked, so code running during a tick can add or remove siblings without disturbing the loop.
 * Subclasses supply onUpdate and drawSelf. drawSelf paints before the children, so children appear
 * on top. width and height define a hit rectangle starting at the group's x,y.
 */
package scene;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import entity.Shape;
import geometry.Coordinates;
import node.Drawable;
import camera.Camera;

// 能管理孩子的 Scene
// 一个精灵的容器，其本身也是一个绘制在父容器的中的容器
public abstract class SpriteGroup extends Shape {
    
    /**
     * Children in draw order. The initial capacity of 50 only presizes the list.
     */
    private final List children = new ArrayList(50);

    // 待删除和待添加的孩子，在本帧更新完孩子之后才生效
    private final List pendingRemovals = new ArrayList();

    private final List pendingAdds = new ArrayList();

    // 宽、高
    public float width;
    protected float height;

    public SpriteGroup(float x, float y) {
        this(x, y, 0, 0);
    }

    public SpriteGroup(float x, float y, float width, float height) {
        super(x, y);

        this.width = width;
        this.height = height;
    }

    // 删除所有孩子
    public final void clearChildren() {
        // The pending queues are emptied too, so an add or removal requested before this call is
        // dropped.
        this.children.clear();
        this.pendingAdds.clear();
        this.pendingRemovals.clear();
    }

    /**
     * Each frame runs the base update, then onUpdate, then ticks every child, then applies
     * removals, then additions. A child added during this frame is first ticked and drawn on the
     * next frame.
     */
    protected void update(float dt) {
        super.update(dt);

        onUpdate(dt);

        for (int i = 0; i < children.size(); i++) {
            Drawable child = (Drawable)children.get(i);
            child.tick(dt);
        }

        if (pendingRemovals.size() > 0) {
            children.removeAll(pendingRemovals);
            pendingRemovals.clear();
        }

        if (pendingAdds.size() > 0) {
            children.addAll(pendingAdds);
            pendingAdds.clear();
        }
    }

    protected abstract void onUpdate(float dt);

    // 添加一个孩子
    public final void addChild(Drawable child) {
        if (children.contains(child))
            return;

        if (pendingAdds.contains(child))
            return;

        pendingAdds.add(child);
    }
    
    protected void draw(GL10 gl, Camera settings) {
        setupDraw(gl);

        // Apply the matrix transformations
        gl.glPushMatrix();
        applyTransform(gl);

        // Do own self drawing
        drawSelf(gl, settings);
        
        // 开始绘制孩子
        for (int i = 0; i < children.size(); i++) {
            Drawable child = (Drawable)children.get(i);

            child.render(gl, settings);
        }

        gl.glPopMatrix();
    }

    public boolean contains(float x, float y) {
        // The rectangle is half-open: the left and top edges are inside, the right and bottom
        // edges are not. For example, x=10 and width=100 accept 10 up to but not including 110. A
        // width or height of 0 contains nothing.
        return x < this.x + width && x >= this.x && y < this.y + height && y >= this.y;
    }

    /**
     * Only current children can be queued for removal. A child still waiting in pendingAdds is not
     * affected and will still be added.
     */
    public final void removeChild(Drawable child) {
        if (!children.contains(child))
            return;

        if (pendingRemovals.contains(child))
            return;

        pendingRemovals.add(child);
    }
    
    protected void onSetupDraw(GL10 gl) {
    }

    protected void onSetupDraw(GL10 gl, Camera settings) {
    }

    public float[] toLocal(float x, float y) {
        float[] v = Coordinates.toLocal(this, x, y);

        // The group's own position is subtracted from the result of Coordinates.toLocal, giving
        // coordinates relative to the group's top-left.
        v[0] -= this.x;
        v[1] -= this.y;

        return v;
    }

    protected abstract void drawSelf(GL10 gl, Camera settings);

    protected boolean handleTouch(Camera settings) {
        return false;
    }

    public float getHeight() {
        return height;
    }

    public float[] getVertices() {
        return null;
    }

    public float getWidth() {
        return width;
    }
}
