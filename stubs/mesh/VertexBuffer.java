// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a rectangle vertex buffer.
package mesh;

import buffers.BufferObject;

/** The four corners of a width x height rectangle that a sprite is drawn on. */
public class VertexBuffer extends BufferObject {
    public VertexBuffer(int drawType) {
        super(8, drawType);
    }

    /** Sets the corners of a rectangle of the given size. */
    public void update(float width, float height) {
        data[0] = 0;
        data[1] = 0;
        data[2] = 0;
        data[3] = height;
        data[4] = width;
        data[5] = 0;
        data[6] = width;
        data[7] = height;
    }

    public float getWidth() {
        return data[6];
    }

    public float getHeight() {
        return data[7];
    }
}
