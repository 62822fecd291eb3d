/*
 * Queued animation step that moves the menu board after a fling or snap. The duration grows with
 * the distance and a speed factor. A nonzero velocity starts a ValueEffect that eases the clamped
 * velocity down to zero; otherwise a MoveYAction shifts the board by the distance, down or up by
 * the forward flag, with the optional callback attached.
 */
package gameplay;

import action.ActionCallback;
import action.MoveYAction;
import engine.effects.ValueEffect;

class FlingAction implements Runnable {
    final MoreGamesScreen owner;
    private final float distance;
    private final float speed;
    private final float velocity;
    private final ActionCallback callback;
    private final boolean forward;

    FlingAction(MoreGamesScreen owner, float distance, float speed, float velocity, ActionCallback callback, boolean forward) {
        this.owner = owner;
        this.distance = distance;
        this.speed = speed;
        this.velocity = velocity;
        this.callback = callback;
        this.forward = forward;
    }

    @Override
    public void run() {
        // Example: distance 200 and speed 0.32 give 200/50 × 0.08 × 0.32 = 0.1024.
        float duration = (Math.abs(this.distance) / 50.0f) * 0.08f * this.speed;
        // A zero distance, or a speed of zero or less, gives no positive duration, and nothing is
        // queued.
        if (!(duration <= 0.0f)) {
            // On the fling path the distance only sizes the duration, and the eased value starts
            // at snapVelocity's clamped velocity.
            if (this.velocity != 0.0f) {
                if (this.callback != null) {
                    this.owner.board.addAction(new ValueEffect(duration, this.owner.snapVelocity(this.velocity), 0.0f, this.callback));
                } else {
                    this.owner.board.addAction(new ValueEffect(duration, this.owner.snapVelocity(this.velocity), 0.0f));
                }
            } else if (this.forward) {
                if (this.callback != null) {
                    this.owner.board.addAction(new MoveYAction(duration, this.owner.board.getY(), this.owner.board.getY() + this.distance, this.callback));
                } else {
                    this.owner.board.addAction(new MoveYAction(duration, this.owner.board.getY(), this.owner.board.getY() + this.distance));
                }
            } else if (this.callback != null) {
                this.owner.board.addAction(new MoveYAction(duration, this.owner.board.getY(), this.owner.board.getY() - this.distance, this.callback));
            } else {
                this.owner.board.addAction(new MoveYAction(duration, this.owner.board.getY(), this.owner.board.getY() - this.distance));
            }
        }
    }
}
