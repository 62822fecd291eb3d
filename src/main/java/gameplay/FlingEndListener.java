/*
 * Runs when a fling animation ends and eases the board back into range. If its top sits below the
 * scaled 80-unit offset, it moves up by the excess; otherwise, if a gap shows under its bottom
 * edge above bottomMargin, it moves down to close it.
 */
package gameplay;

import action.ActionCallback;
import action.MoveYAction;
import com.valberia.jewelsmaniac.GameApp;
import entity.IShape;
import core.ActionNode;

class FlingEndListener implements ActionCallback<IShape> {
    final MoreGamesScreen screen;

    FlingEndListener(MoreGamesScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onActionEnd(ActionNode node, IShape result) {
        if (this.screen.board != null) {
            // Example: scale 1 and board Y 120 give y = 40, a move from 120 to 80 that lasts 40/50
            // × 0.08 × 0.32 = 0.02048.
            float y = this.screen.board.getY() - 80.0f * GameApp.screenScale;
            if (y > 0.0f) {
                float duration = (Math.abs(y) / 50.0f) * 0.08f * 0.32f;
                this.screen.board.addAction(new MoveYAction(duration, this.screen.board.getY(), this.screen.board.getY() - y));
                return;
            }

            float g = (((this.screen.viewport.getHeight() - this.screen.bottomMargin) - (this.screen.board.getY() + this.screen.board.getHeight())));
            if (g > 0.0f) {
                float duration2 = (Math.abs(g) / 50.0f) * 0.08f * 0.32f;
                this.screen.board.addAction(new MoveYAction(duration2, this.screen.board.getY(), this.screen.board.getY() + g));
            }
        }
    }
}
