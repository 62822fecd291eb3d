// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): what actions change.
package entity;

/** The target of an action: a shape whose position, size, turn and colour an action changes. */
public interface IShape {
    float getX();

    float getY();

    void setPosition(float x, float y);

    float getAlpha();

    void setAlpha(float alpha);

    float getScaleX();

    float getScaleY();

    void setScale(float scale);

    void setScale(float scaleX, float scaleY);

    float getRotation();

    void setRotation(float rotation);

    void setColor(float red, float green, float blue);

    void setScaleCenter(float x, float y);

    void setRotationCenter(float x, float y);
}
