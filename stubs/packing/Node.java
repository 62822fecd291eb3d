// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a packing tree node.
package packing;

import source.TextureSource;

/**
 * A node of a rectangle packing tree: a free rectangle that a source takes whole, or that splits
 * into the part beside the source and the part below it.
 */
public class Node {
    private final Rect rect;
    private Node first;
    private Node second;
    private TextureSource source;

    public Node(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }

    public TextureSource getSource() {
        return source;
    }

    /**
     * Places the source in this node's free space within a page of the given size: the node it
     * takes, or null when there is no room. The index is the page's.
     */
    public Node insert(TextureSource picture, int pageWidth, int pageHeight, int index) {
        if (first != null) {
            Node placed = first.insert(picture, pageWidth, pageHeight, index);
            return placed != null ? placed : second.insert(picture, pageWidth, pageHeight, index);
        }
        if (source != null) {
            return null;
        }
        int w = picture.getWidth();
        int h = picture.getHeight();
        if (w > rect.getWidth() || h > rect.getHeight()
                || rect.getLeft() + w > pageWidth || rect.getTop() + h > pageHeight) {
            return null;
        }
        if (w == rect.getWidth() && h == rect.getHeight()) {
            source = picture;
            return this;
        }
        int dw = rect.getWidth() - w;
        int dh = rect.getHeight() - h;
        if (dw > dh) {
            first = new Node(new Rect(rect.getLeft(), rect.getTop(), w, rect.getHeight()));
            second = new Node(new Rect(rect.getLeft() + w, rect.getTop(), dw, rect.getHeight()));
        } else {
            first = new Node(new Rect(rect.getLeft(), rect.getTop(), rect.getWidth(), h));
            second = new Node(new Rect(rect.getLeft(), rect.getTop() + h, rect.getWidth(), dh));
        }
        return first.insert(picture, pageWidth, pageHeight, index);
    }
}
