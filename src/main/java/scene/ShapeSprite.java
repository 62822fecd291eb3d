/*
 * ActorSprite preset for screen-space art. Both constructors place the anchor at the top-left
 * corner and scale by the global BaseGameApp.screenScale. They also enable blending in which
 * source alpha weights the new pixel and one minus it weights the pixel already drawn. The scale
 * is read once at construction, so later changes to screenScale do not reach sprites that already
 * exist.
 */
package scene;

import javax.microedition.khronos.opengles.GL10;

import com.valberia.appext.activity.BaseGameApp;

import mesh.VertexBuffer;
import sprite.ActorSprite;
import texture.TextureRegion;

/**
 * 左上角为锚点、按屏幕比例缩放并使用 alpha 混合的 Sprite.
 */
public class ShapeSprite extends ActorSprite {
    public ShapeSprite(float x, float y, TextureRegion tex) {
        super(x, y, tex);
        setAnchor(0, 0);
        setScale(BaseGameApp.screenScale);
        setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    public ShapeSprite(float x, float y, TextureRegion tex, VertexBuffer region) {
        super(x, y, tex, region);
        setAnchor(0, 0);
        setScale(BaseGameApp.screenScale);
        setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
}
