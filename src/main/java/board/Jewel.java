/*
 * Models one cell of a staggered, hexagon-shaped board together with the piece (a Slot) resting on
 * it, its overlay effects and its links to up to six adjacent cells. Match detection walks those
 * links: collectMatches runs collectChain for three axis pairs, and collectChain uses collectPair
 * to follow one axis both ways. The visited bit in flags is shared across these walks and keeps a
 * jewel from being collected twice until it is cleared. advance and fallAfter start delay actions
 * whose listeners call fallStep, which flips the cell through a two-stage rotation while counting
 * steps down. The state field picks which extra overlay, the bonus frame or the lock shade, is
 * updated and drawn.
 */
package board;

import app.ads.SoundBank;
import app.ads.TextureBank;
import app.effects.LockEffect;
import camera.Camera;
import action.DelayAction;
import action.FadeInAction;
import action.FadeOutAction;
import action.SequenceAction;
import action.RotateAction;
import sprite.ActorSprite;
import sprite.TiledSprite;
import graphics.GlState;
import game.ui.FlashOverlay;
import game.ui.FloatingPanel;
import game.ui.PulsingBanner;
import game.ui.SpinnerOverlay;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Jewel extends TiledSprite
{
    /**
     * Piece on this cell; null means the cell is empty, and isEmpty, isMatched, drawOccupant and
     * updateSelf all read it.
     */
    private Slot            slot;
    /**
     * Bit set; bit value 1 is the visited mark used by the match and pair searches.
     */
    private int             flags;        // internal state flags
    /**
     * Countdown that fallStep decrements once per flip; it is also the frame index shown after
     * each flip, and isReady checks it for zero.
     */
    int                     steps;
    /**
     * 0 is idle, 1 shows the blinking bonus frame and 2 shows the lock shade; JewelStopListener
     * and JewelResetListener set it back to 0.
     */
    int                     state;        // jewel state
    /**
     * Indexed by direction: linkTop fills 0, linkRight 1, linkBottom 2, linkLeft 3, linkDiagA 4
     * and linkDiagB 5; the searches pair index i with i + 3.
     */
    final Jewel[]           neighbors;        // adjacent cells
    private boolean         selected;
    private final int       row;          // row on the board
    private final int       column;       // column on the board
    private FloatingPanel   shine;        // jewel shiner
    private SpinnerOverlay  flash;        // jewel flasher
    private PulsingBanner   sparkle;        // jewel sparkler
    private FlashOverlay    burst;        // jewel burster
    private final ActorSprite bonusFrame;
    private final LockEffect shade;

    public Jewel(int position, int set, int type, int status)
    {
        // Region 250 is a tile sheet whose tiles are the cell frames; the vertex buffer is sized
        // from one tile.
        super(0, 0, TextureBank.instance.getTiledRegion(250), 
              TextureBank.instance.getVertexBuffer(TextureBank.instance.getTiledRegion(250).getTileWidth(), 
                                                    TextureBank.instance.getTiledRegion(250).getTileHeight()));

        slot = null;
        flags = 0;
        steps = -1;
        state = 0;
        neighbors = new Jewel[6];
        selected = false;

        row = position;
        // The column takes the set argument, while the type argument goes into steps and the
        // initial frame.
        column = set;
        steps = type;
        state = status;

        setBlend(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        setFrame(type);

        // Columns are 1.5 widths apart, odd rows shift right by 0.75 width, and each row adds half
        // a height to y. With width 64, height 56, row 3 and column 2: x = 192 + 48 = 240 and y =
        // 28 * 3 = 84.
        setPosition(getWidth() * 1.5f * set + getWidth() * 0.75f * (position % 2), getHeight() / 2.0f * position);
        for (int i = 0; i < neighbors.length; i++) {
            neighbors[i] = null;
        }

        shine = new FloatingPanel(getWidth(), getHeight());
        flash = new SpinnerOverlay(getWidth(), getHeight());
        sparkle = new PulsingBanner(getWidth(), getHeight());
        burst = new FlashOverlay(getWidth(), getHeight());
        bonusFrame = new ActorSprite(0, 0, TextureBank.instance.getRegion(269), 
                                     TextureBank.instance.getVertexBuffer(TextureBank.instance.getRegion(269).getWidth(), 
                                                                           TextureBank.instance.getRegion(269).getHeight()));
        // Centers the bonus frame inside the cell.
        bonusFrame.setPosition((getWidth() - bonusFrame.getWidth()) / 2.0f, (getHeight() - bonusFrame.getHeight()) / 2.0f);
        // Updated and drawn only while state is 2.
        shade = new LockEffect(this);
    }

    // collects the line along one axis pair and the crossing lines of each jewel in it
    private void collectChain(List collected, Slot current, int searchDir)
    {
        // This jewel is added only on the first of the three calls from collectMatches, because it
        // is marked visited right after.
        if (!isVisited()) {
            collected.add(this);
        }
        markVisited();
        List verticalLine = new ArrayList(10);
        List temp = new ArrayList(10);

        // The pairs 0/3, 1/4 and 2/5 each form one axis; because this jewel is already visited,
        // collectPair collects only the others along that axis.
        switch (searchDir) {
            case 0 :
                collectPair(verticalLine, slot, 0, 3);
                break;

            case 1 :
                collectPair(verticalLine, slot, 1, 4);
                break;

            case 2 :
                collectPair(verticalLine, slot, 2, 5);
                break;
        }
        // Two others plus this jewel make a line of three. Each member is then searched along the
        // two remaining axes, so an L or T shape ends up in one list.
        if (verticalLine.size() >= 2) {
            collected.addAll(verticalLine);
            for (int i = 0; i < verticalLine.size(); i++) {
                temp.clear();

                switch (searchDir) {
                    case 0 :

                        ((Jewel) verticalLine.get(i)).collectPair(temp, slot, 1, 4);
                        // The member is already visited and is not re-added, so two or more
                        // entries here mean a crossing line of at least three through it.
                        if (temp.size() >= 2) {
                            collected.addAll(temp);
                            temp.clear();
                        }
                        else {
                            // A crossing run that is too short is unmarked, so those jewels stay
                            // free for later searches; temp is emptied before the next axis.
                            if (!temp.isEmpty()) {
                                for (int j = 0; j < temp.size(); j++) {
                                    ((Jewel) temp.get(j)).clearVisited();
                                }
                                temp.clear();
                            }
                        }

                        ((Jewel) verticalLine.get(i)).collectPair(temp, slot, 2, 5);
                        if (temp.size() >= 2) {
                            collected.addAll(temp);
                        }
                        else {
                            if (!temp.isEmpty()) {
                                for (int j = 0; j < temp.size(); j++) {
                                    ((Jewel) temp.get(j)).clearVisited();
                                }
                                temp.clear();
                            }
                        }
                        break;

                    // Same handling as case 0, with 0/3 and 2/5 as the crossing axes.
                    case 1 :

                        ((Jewel) verticalLine.get(i)).collectPair(temp, slot, 0, 3);
                        if (temp.size() >= 2) {
                            collected.addAll(temp);
                            temp.clear();
                        }
                        else {
                            if (!temp.isEmpty()) {
                                for (int j = 0; j < temp.size(); j++) {
                                    ((Jewel) temp.get(j)).clearVisited();
                                }
                                temp.clear();
                            }
                        }

                        ((Jewel) verticalLine.get(i)).collectPair(temp, slot, 2, 5);
                        if (temp.size() >= 2) {
                            collected.addAll(temp);
                        }
                        else {
                            if (!temp.isEmpty()) {
                                for (int j = 0; j < temp.size(); j++) {
                                    ((Jewel) temp.get(j)).clearVisited();
                                }
                                temp.clear();
                            }
                        }
                        break;

                    // Same handling as case 0, with 0/3 and 1/4 as the crossing axes.
                    case 2 :

                        ((Jewel) verticalLine.get(i)).collectPair(temp, slot, 0, 3);
                        if (temp.size() >= 2) {
                            collected.addAll(temp);
                            temp.clear();
                        }
                        else {
                            if (!temp.isEmpty()) {
                                for (int j = 0; j < temp.size(); j++) {
                                    ((Jewel) temp.get(j)).clearVisited();
                                }

                                temp.clear();
                            }
                        }

                        ((Jewel) verticalLine.get(i)).collectPair(temp, slot, 1, 4);
                        if (temp.size() >= 2) {
                            collected.addAll(temp);
                        }
                        else {
                            if (!temp.isEmpty()) {
                                for (int j = 0; j < temp.size(); j++) {
                                    ((Jewel) temp.get(j)).clearVisited();
                                }
                                temp.clear();
                            }
                        }
                        break;
                }
            }
        }
        else {
            // A run of fewer than two others is no line; its jewels lose the visited mark, while
            // this jewel keeps it.
            if (!verticalLine.isEmpty()) {
                for (int i = 0; i < verticalLine.size(); i++) {
                    ((Jewel) verticalLine.get(i)).clearVisited();
                }
            }
        }
    }

    /**
     * Depth-first walk in both directions cd1 and cd2. It follows a neighbor only if the neighbor
     * exists, is idle, holds a piece of the same kind and is unvisited, so the walk stops at gaps,
     * busy cells, other kinds and jewels already collected.
     */
    private void collectPair(List collected, Slot current, int cd1, int cd2)
    {
        if (!isVisited()) {
            collected.add(this);
        }
        markVisited();
        // The kind check uses the piece of the jewel taking the step; pieces of kind 15 or higher
        // fail sameKind and never join a line.
        if ((neighbors[cd1] != null) && neighbors[cd1].isIdle() && !neighbors[cd1].isEmpty()
            && neighbors[cd1].getOccupant().sameKind(slot) && !neighbors[cd1].isVisited()) {
            neighbors[cd1].collectPair(collected, slot, cd1, cd2);
        }
        if ((neighbors[cd2] != null) && neighbors[cd2].isIdle() && !neighbors[cd2].isEmpty()
            && neighbors[cd2].getOccupant().sameKind(slot) && !neighbors[cd2].isVisited()) {
            neighbors[cd2].collectPair(collected, slot, cd1, cd2);
        }
    }

    /**
     * With steps at 2, it drops to 1 and a 0.15 s flip to 90 degrees starts. The hint listener
     * then posts the task that sets the frame to steps and completes the flip. At zero or below,
     * no flip runs and the frame is set directly.
     */
    final void fallStep()
    {
        if (steps > 0) {
            steps--;
            runAction(new RotateAction(0.15f, 0, 90, new JewelHintListener(this)));
        }
        else {
            setFrame(steps);
        }
    }

    /**
     * Blinks the bonus frame twice, using 0.01 s fades with 0.05 s gaps, then fades it out over
     * 0.5 s. Clearing actions first restarts the blink if one is already running.
     * JewelStopListener then sets state to 0 and clears the selection.
     */
    final void showBonus()
    {
        bonusFrame.clearActions();
        bonusFrame.runAction(new SequenceAction(new JewelStopListener(this), new FadeOutAction(0.01f), 
                                                new DelayAction(0.05f), new FadeInAction(0.01f), 
                                                new DelayAction(0.05f), new FadeOutAction(0.01f), 
                                                new DelayAction(0.05f), new FadeInAction(0.01f), 
                                                new DelayAction(0.05f), new FadeOutAction(0.5f)));
    }

    final void showFadeOut()
    {
        // Skipped once the shade reports finished. Otherwise it finishes the shade, fades it over
        // 0.5 s and plays a sound; JewelResetListener then sets state to 0.
        if (!shade.isFinished()) {
            shade.finish();
            shade.clearActions();
            shade.runAction(new FadeOutAction(0.5f, new JewelResetListener(this)));
            SoundBank.instance.playSound(18);
        }
    }

    public final void startBurst()
    {
        burst.show();
    }

    public final void stopBurst()
    {
        burst.hide();
    }

    public final int getRow()
    {
        return row;
    }

    @Override
    protected void updateSelf(float dt)
    {
        super.updateSelf(dt);
        shine.update(dt);
        flash.update(dt);
        sparkle.update(dt);
        burst.update(dt);
        // A matched piece (kind 15) is neither updated nor drawn by this cell.
        if ((slot != null) && !isMatched()) {
            slot.update(dt);
        }
        // Only the overlay for the current state advances.
        if (state == 1) {
            bonusFrame.update(dt);
        }
        else if (state == 2) {
            shade.update(dt);
        }
    }

    /**
     * Does nothing unless a piece is present and idle. The delay ends in JewelDropListener, which
     * flips this cell and triggers neighbors' effects. A spinning or fading cell replays its own
     * effect now; otherwise the piece fades through animateSwap, and JewelRemoveTask then clears
     * the occupant unless it is matched and runs callback.
     */
    public final void advance(float duration, Runnable callback)
    {
        if ((slot != null) && slot.isIdle()) {
            runAction(new DelayAction(duration, new JewelDropListener(this)));
            if (isSpinning()) {
                showBonus();
            }
            else if (isFadingOut()) {
                showFadeOut();
            }
            else {
                if ((slot != null) && !slot.isFading()) {
                    slot.animateSwap(this, duration, new JewelRemoveTask(this, callback));
                }
            }
            // The flash is hidden on every branch.
            flash.hide();
        }
    }

    public final void addFlag(int flag)
    {
        flags |= flag;
    }

    public final void linkTop(Jewel jewel)
    {
        neighbors[0] = jewel;
    }

    public final void setSelected(boolean value)
    {
        selected = value;
    }

    /**
     * Hexagonal hit test: the hit area is full width at mid-height and narrows linearly to half
     * width at the top and bottom edges. With x = 0, width 64 and height 56, a touch at the top
     * edge gives offset 1, so only 16..48 hits; at mid-height 0..64 hits.
     */
    @Override
    public boolean contains(float x, float y)
    {
        boolean result = false;
        if ((y < this.y) || (y > this.y + this.height)) {
            result = false;
        }
        else {
            float midy = this.y + this.height / 2.0f;
            float offset = (Math.abs(y - midy) / (this.height / 2.0f));
            float startx = this.x + (this.width / 4.0f) * offset;
            float endx = this.x + this.width - offset * (this.width / 4.0f);
            if ((x < startx) || (x > endx)) {
                result = false;
            }
            else {
                result = true;
            }
        }
        return result;
    }

    public final int getColumn()
    {
        return column;
    }

    /**
     * Uses the same delay path as advance, ending in JewelSettleListener, but with no state checks
     * and no piece animation.
     */
    public final void fallAfter(float duration)
    {
        runAction(new DelayAction(duration, new JewelSettleListener(this)));
    }

    public final void clearFlag(int flag)
    {
        flags &= (~flag);
    }

    @Override
    protected void prepareDraw(GL10 gl, Camera cam)
    {
        super.prepareDraw(gl, cam);
        GlState.setupDraw(gl);
    }

    public final void linkDiagB(Jewel jewel)
    {
        neighbors[5] = jewel;
    }

    @Override
    public void reset()
    {
        super.reset();
        slot = null;
        clearActions();
    }

    /**
     * restoreDraw runs whether or not there is a rotation. The turn is around the Y axis through
     * the pivot, so at 90 degrees the cell is edge-on (a flip) rather than turned in the plane.
     */
    @Override
    protected void applyRotation(GL10 gl)
    {
        GlState.restoreDraw(gl);

        if (rotation != 0.0f) {
            float cx = this.pivotX;
            float cy = this.pivotY;

            gl.glTranslatef(cx, cy, 0);
            gl.glRotatef(rotation, 0.0f, 1.0f, 0.0f);
            gl.glTranslatef(-cx, -cy, 0);
        }
    }

    public final void drawOccupant(GL10 gl, Camera cam)
    {
        if ((slot != null) && !isMatched()) {
            slot.render(gl, cam);
        }
    }

    /**
     * A flag counts as set when any of its bits is set.
     */
    public final boolean hasFlag(int flag)
    {
        return (flags & flag) > 0;
    }

    public final void linkDiagA(Jewel jewel)
    {
        neighbors[4] = jewel;
    }

    /**
     * Applies translation and scale but not rotation, so the overlays stay flat while the cell
     * flips; the state overlay is drawn last, after flash, sparkle, burst and shine.
     */
    public final void drawOverlays(GL10 gl, Camera cam)
    {
        gl.glPushMatrix();
        applyTranslation(gl);
        applyScale(gl);

        flash.render(gl, cam);
        sparkle.render(gl, cam);
        burst.render(gl, cam);
        shine.render(gl, cam);
        if (state == 1) {
            bonusFrame.render(gl, cam);
        }
        else if (state == 2) {
            shade.render(gl, cam);
        }
        gl.glPopMatrix();
    }

    public final void linkRight(Jewel jewel)
    {
        neighbors[1] = jewel;
    }

    public final void linkBottom(Jewel jewel)
    {
        neighbors[2] = jewel;
    }

    public final void linkLeft(Jewel jewel)
    {
        neighbors[3] = jewel;
    }

    public final Slot getOccupant()
    {
        return slot;
    }

    public final boolean isFadingOut()
    {
        return state == 2;
    }

    public final boolean isSpinning()
    {
        return state == 1;
    }

    public final boolean isIdle()
    {
        return state == 0;
    }

    public final void markVisited()
    {
        addFlag(1);
    }

    public final void clearVisited()
    {
        clearFlag(1);
    }

    public final void clearFlags()
    {
        flags = 0;
    }

    public final boolean isVisited()
    {
        return hasFlag(1);
    }

    /**
     * Returns a new list of the non-null neighbors in index order; the list is empty for an
     * unlinked cell.
     */
    public final List getNeighbors()
    {
        List list = new ArrayList();

        for (int i = 0; i < 6; i++) {
            if (neighbors[i] != null) {
                list.add(neighbors[i]);
            }
        }

        return list;
    }

    public final boolean isEmpty()
    {
        return slot == null;
    }

    /**
     * True after fallStep has counted steps down to zero.
     */
    public final boolean isReady()
    {
        return steps == 0;
    }

    public final boolean isBlocked()
    {
        return false;
    }

    /**
     * Kind 15 marks a matched piece.
     */
    public final boolean isMatched()
    {
        return !isEmpty() && (slot.getKind() == 15);
    }

    /**
     * True for an idle or moving piece; false when the cell is empty or the piece is fading or in
     * state 3.
     */
    public final boolean isBusy()
    {
        return (slot != null) && (slot.isIdle() || slot.isMoving());
    }

    public final boolean isSelectedState()
    {
        return selected;
    }

    public final void clearOccupant()
    {
        slot = null;
    }

    // looks for two jewels of the same kind that could complete a match with this one; marks them visited
    public final List findPair()
    {
        // Stays null unless this cell is idle and a pair is found.
        List pair;

        if (!isIdle()) {
            pair = null;
        }
        else {
            List temp = new ArrayList(2);
            boolean found = false;

            // Each direction i is tried in turn; the loop stops at the first hit.
            for (int i = 0; (i < neighbors.length) && !found; i++) {

                // first slot
                Jewel slot1 = neighbors[i];

                if ((slot1 != null) && !slot1.isVisited() && !slot1.isEmpty()) {
                    // Case one: the neighbor at i matches. The next cell along i (slot2) is a gap
                    // of any kind, and a matching slot3 next to slot2 could move into it to make
                    // three in a row. The result is [slot2, slot3].
                    if (slot1.getOccupant().sameKind(this.slot) && slot1.isIdle()) {

                        // first and second slots
                        Jewel slot2 = slot1.neighbors[i];

                        if ((slot2 != null) && !slot2.isVisited() && !slot2.isEmpty() && slot2.isIdle()) {
                            for (int j = 0; (j < slot2.neighbors.length) && !found; j++) {

                                // third slot
                                Jewel slot3 = slot2.neighbors[j];

                                if ((slot3 != slot2) && (slot3 != slot1) && (slot3 != null) && !slot3.isVisited() 
                                    && !slot3.isEmpty() && slot3.getOccupant().sameKind(this.slot) && slot3.isIdle()) {
                                    temp.add(slot2);
                                    temp.add(slot3);

                                    // Marks the two returned jewels visited, so later searches
                                    // skip them until the flags are cleared.
                                    slot2.markVisited();
                                    slot3.markVisited();
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    else {

                        // second and third slots
                        Jewel slot2 = slot1.neighbors[i];

                        // Reached when slot1 is not an idle piece of this kind. Here the cell
                        // after slot1 along i matches, and a matching slot3 next to slot1, other
                        // than this or slot2, could fill slot1. The result is [slot1, slot3].
                        if ((slot2 != null) && !slot2.isVisited() && !slot2.isEmpty()
                            && slot2.getOccupant().sameKind(this.slot) && slot2.isIdle() && slot1.isIdle()) {
                            for (int j = 0; (j < slot1.neighbors.length) && !found; j++) {

                                // third slot
                                Jewel slot3 = slot1.neighbors[j];

                                if ((slot3 != this) && (slot3 != slot2) && (slot3 != null) && !slot3.isVisited()
                                    && !slot3.isEmpty() && slot3.getOccupant().sameKind(this.slot) && slot3.isIdle()) {
                                    temp.add(slot1);
                                    temp.add(slot3);

                                    slot1.markVisited();
                                    slot3.markVisited();
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            pair = found ? temp : null;
        }
        return pair;
    }

    public final List collectMatches()
    {
        List chain = new ArrayList(10);

        // A non-idle cell returns an empty list; otherwise the list starts with this jewel,
        // followed by the lines and crossing lines from all three axes.
        if (isIdle()) {
            collectChain(chain, slot, 0);
            collectChain(chain, slot, 1);
            collectChain(chain, slot, 2);
            // Fewer than three jewels is no match: entries from index 1 on are unmarked and the
            // list is emptied.
            if (chain.size() < 3) {
                for (int i = 1; i < chain.size(); i++) {
                    ((Jewel) chain.get(i)).clearVisited();
                }
                chain.clear();
            }
        }

        return chain;
    }

    public final void startSparkle()
    {
        sparkle.start();
    }

    public final void stopSparkle()
    {
        sparkle.stop();
    }

    /**
     * Sets only this side of the link; Slot.animateMove sets both sides.
     */
    public final void setOccupant(Slot slot)
    {
        this.slot = slot;
    }
}
