/*
 * TiledSprite counterpart of ShapeSprite. Each constructor anchors at the top-left, applies
 * BaseGameApp.screenScale as read at construction time, and sets source-alpha over
 * one-minus-source-alpha blending. Tiled regions therefore line up with the plain sprites drawn
 * alongside them.
 */
package scene;

import javax.microedition.khronos.opengles.GL10;

import sprite.TiledSprite;

import com.valberia.appext.activity.BaseGameApp;

import mesh.VertexBuffer;
import texture.TiledTextureRegion;

/**
 * 左上角为锚点、按屏幕比例缩放并使用 alpha 混合的 TiledSprite.
 */
public class ShapeSpriteBase extends TiledSprite {
    public ShapeSpriteBase(float x, float y, TiledTextureRegion size) {
        super(x, y, size);
        setAnchor(0, 0);
        setScale(BaseGameApp.screenScale);
        setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    public ShapeSpriteBase(float x, float y, TiledTextureRegion size, VertexBuffer region) {
        super(x, y, size, region);
        setAnchor(0, 0);
        setScale(BaseGameApp.screenScale);
        setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
}
