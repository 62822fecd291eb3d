// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): coordinate helpers.
package geometry;

import entity.Shape;

public final class Coordinates {
    private Coordinates() {
    }

    /** A scene point in the coordinates of the shape's parent. */
    public static float[] toLocal(Shape shape, float sceneX, float sceneY) {
        Object parent = shape.getParent();
        return parent instanceof Shape ? ((Shape) parent).convertSceneToLocalCoordinates(sceneX, sceneY)
                : new float[] {sceneX, sceneY};
    }
}
