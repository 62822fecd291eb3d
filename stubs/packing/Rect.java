// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a packing rectangle.
package packing;

public class Rect {
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public Rect(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
