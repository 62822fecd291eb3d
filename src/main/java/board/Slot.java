/*
 * A piece that sits on a Jewel cell and moves, drops or fades between cells. state drives
 * everything: 0 is idle, 1 is moving (animateMove, animateDrop), 2 is fading (animateSwap) and 3
 * is removed. The move and drop listeners return it from 1 to 0, and SlotSwapListener sets 3.
 * Update and drawing use the starburst for 0 and 1, the glow for 2, and nothing extra for 3. anim
 * holds the running move, so a new move or drop can cancel it.
 */
package board;

import app.ads.ScoreStats;
import app.ads.TextureBank;
import app.effects.Glow;
import app.effects.Starburst;
import camera.Camera;
import entity.ParticleSystem;
import core.ActionNode;
import action.MoveYAction;
import action.DelayAction;
import action.FadeOutAction;
import action.MoveAction;
import action.SequenceAction;
import sprite.ActorSprite;
import easing.EaseBounceOut;
import widget.BoardWidget;

import javax.microedition.khronos.opengles.GL10;

public class Slot extends ActorSprite
{
    /**
     * The cell this piece belongs to; set by the constructor, setOccupantTile and animateMove.
     */
    protected Jewel       occupant;        // the jewel contained
    /**
     * Optional widget, updated while state is not 3 and applied to the jewel by SlotSwapListener.
     */
    BoardWidget           effect;            // slot effect
    protected int         state;            // current state
    ActionNode            anim;            // running animation
    /**
     * Kinds 0..14 are regular pieces; 15 marks a matched piece.
     */
    private final int     kind;            // slot kind
    private final ParticleSystem  idleSprite;        // idle animation
    private final ParticleSystem  activeSprite;        // active animation

    public Slot(int kind, Jewel jewel)
    {
        // The texture is region 200 + kind; every kind uses a vertex buffer sized from region 200.
        super(0, 0, TextureBank.instance.getRegion(kind + 0 + 200), 
              TextureBank.instance.getVertexBuffer(TextureBank.instance.getRegion(200).getWidth(), 
                                                    TextureBank.instance.getRegion(200).getHeight()));

        occupant = null;
        effect = null;
        state = 0;
        anim = null;

        this.kind = kind;
        this.occupant = jewel;

        setBlend(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        idleSprite = new Starburst(getWidth() / 4.0f, getHeight() / 4.0f, getWidth() / 3.0f, kind);
        activeSprite = new Glow(getWidth() / 4.0f, getHeight() / 4.0f, getWidth() / 2.0f, kind);
    }

    public final int getKind()
    {
        return kind;
    }

    @Override
    protected void updateSelf(float dt)
    {
        super.updateSelf(dt);
        if ((state == 0) || (state == 1)) {
            idleSprite.update(dt);
        }
        else if (state == 2) {
            activeSprite.update(dt);
        }
        if ((state != 3) && (effect != null)) {
            effect.update(dt);
        }
    }

    @Override
    protected void drawContent(GL10 gl, Camera cam)
    {
        super.drawContent(gl, cam);
        gl.glPushMatrix();
        applyTransform(gl);
        if ((state == 0) || (state == 1)) {
            idleSprite.render(gl, cam);
            if (effect != null) {
                effect.draw(gl, cam);
            }
        }
        else if (state == 2) {
            activeSprite.render(gl, cam);
            if (effect != null) {
                effect.draw(gl, cam);
            }
        }
        gl.glPopMatrix();
    }

    public final void setEffect(BoardWidget boardWidget)
    {
        effect = boardWidget;
    }

    public final void setOccupantTile(Jewel tile)
    {
        occupant = tile;
    }

    /**
     * Fades the piece out after fallTime plus 0.3 s; SlotSwapListener then sets state 3, applies
     * the effect and posts callback. Each call counts one eliminated piece.
     */
    public void animateSwap(Jewel slot, float fallTime, Runnable callback)
    {
        state = 2;
        runAction(new SequenceAction(new SlotSwapListener(this, slot, callback), 
                                       new DelayAction(fallTime), new FadeOutAction(0.3f)));
        ScoreStats.addEliminated(1);
    }

    /**
     * Cancels any running move or drop, links piece and cell both ways, and centers the piece on
     * the cell. Duration is 0.35 s per jewel height of travel: 112 units with a 56-unit jewel
     * gives 0.7 s.
     */
    public final void animateMove(Jewel jewel, Runnable callback)
    {
        state = 1;
        if (anim != null) {
            removeAction(anim);
        }
        jewel.setOccupant(this);
        occupant = jewel;
        float destX = jewel.getX() + (jewel.getWidth() - getWidth()) / 2.0f;
        float destY = jewel.getY() + (jewel.getHeight() - getHeight()) / 2.0f;
        float distance = (float) Math.sqrt((destX - x) * (destX - x) + (destY - y) * (destY - y));                                           
        float fallDuration = distance * 0.35f / jewel.getHeight();
        anim = new MoveAction(fallDuration, getX(), destX, getY(), destY, new SlotMoveListener(this, callback));
        runAction(anim);
    }

    /**
     * Both kinds must be equal and below 15, so a matched piece never matches, not even another of
     * kind 15.
     */
    public boolean sameKind(Slot other)
    {
        return (kind == other.kind) && (kind < 15) && (other.kind < 15);
    }

    /**
     * Moves in y only to y2 minus 0.9 jewel heights, then bounces to y2 in 0.4 s; the first leg
     * takes 0.1 s per jewel height. With y2 = 100 and height 56, y3 = 49.6. Occupant links are
     * left unchanged.
     */
    public final void animateDrop(Jewel jewel)
    {
        state = 1;
        if (anim != null) {
            removeAction(anim);
        }
        float y1 = getY();
        float y2 = jewel.getY() + (jewel.getHeight() - getHeight()) / 2.0f;
        float y3 = y2 - jewel.getHeight() * 0.9f;        
        // With y3 below y1 the result is negative. Whether that is valid depends on MoveYAction.
        float fallDuration = (y3 - y1) * 0.1f / jewel.getHeight();
        anim = new SequenceAction(new SlotDropListener(this), 
                                    new MoveYAction(fallDuration, y1, y3), new MoveYAction(0.4f, y3, y2, EaseBounceOut.getInstance()));
        runAction(anim);
    }

    public final boolean isValidKind()
    {
        return (kind >= 0) && (kind < 15);
    }

    @Override
    public void reset()
    {
        super.reset();
        clearActions();
        idleSprite.reset();
    }

    public final Jewel getOccupant()
    {
        return occupant;
    }

    public final boolean isIdle()
    {
        return state == 0;
    }

    public final boolean isFading()
    {
        return state == 2;
    }

    public final boolean isMoving()
    {
        return state == 1;
    }

    /**
     * Called by the move and drop listeners once the piece has stopped.
     */
    protected void notifyIdle()
    {
        BlockController.instance.clearSelection();
    }
}
